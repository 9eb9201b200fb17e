package net.minecraft;

/**
 * Stand-in for Minecraft's registries: creative tabs and items, filled by the host.
 */
public final class class_7923 {
    public static final class_2378<class_1761> field_44687 = new class_2378<>();
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
}
