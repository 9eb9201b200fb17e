package net.minecraft;

/**
 * Stand-in for Minecraft's registry wrapper; its wrapper lookup is handed to recipes.
 */
public interface class_7225 {
    interface class_7874 {
    }
}
