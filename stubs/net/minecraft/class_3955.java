package net.minecraft;

/**
 * Stand-in for Minecraft's crafting recipe.
 */
public interface class_3955 {
    class_1799 method_8110(class_7225.class_7874 registries);

    boolean method_8115(class_9694 input, class_1937 world);
}
