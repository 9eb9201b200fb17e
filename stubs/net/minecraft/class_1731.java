package net.minecraft;

/**
 * Stand-in for Minecraft's crafting result inventory: one slot.
 */
public final class class_1731 {
    private class_1799 stack = class_1799.field_8037;

    public void method_5447(int slot, class_1799 stack) {
        this.stack = stack;
    }

    public class_1799 method_5438(int slot) {
        return stack;
    }
}
