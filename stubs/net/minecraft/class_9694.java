package net.minecraft;

import java.util.List;

/**
 * Stand-in for Minecraft's crafting recipe input: the grid's stacks, slot by slot.
 */
public record class_9694(List<class_1799> stacks) {
    public boolean method_59987() {
        return stacks.stream().allMatch(class_1799::method_7960);
    }

    public int method_59983() {
        return stacks.size();
    }

    public class_1799 method_59984(int slot) {
        return stacks.get(slot);
    }
}
