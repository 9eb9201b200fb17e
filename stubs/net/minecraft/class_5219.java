package net.minecraft;

/**
 * Stand-in for Minecraft's save properties: the world's enabled features.
 */
@FunctionalInterface
public interface class_5219 {
    class_7699 method_45560();
}
