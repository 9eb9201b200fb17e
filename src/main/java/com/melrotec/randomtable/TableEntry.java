package com.melrotec.randomtable;

import net.minecraft.class_1799;
import net.minecraft.class_3955;
import net.minecraft.class_8786;

/**
 * One recipe of the current cycle: the real {@code recipe} (matching runs
 * against it) plus the {@code result} it is remapped to this cycle, an
 * independent stack taken from the obtainable item pool.
 */
public record TableEntry(class_8786<class_3955> recipe, class_1799 result) {
    /**
     * A copy of the remapped result with its count set to {@code count}, at least one.
     */
    public class_1799 displayStack(int count) {
        class_1799 stack = result.method_7972();
        // Counts of 0 or below become 1, so displayStack(0) yields a single item rather than an
        // empty stack.
        stack.method_7939(Math.max(1, count));
        return stack;
    }
}
