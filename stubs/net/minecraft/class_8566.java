package net.minecraft;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Minecraft's recipe input inventory: a crafting grid.
 */
public final class class_8566 {
    private final class_1799[] stacks;

    /**
     * Keeps no grid width or height, unlike Minecraft's.
     */
    public class_8566(int size) {
        stacks = new class_1799[size];
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    public class_9694 method_59961() {
        return new class_9694(List.of(stacks));
    }
}
