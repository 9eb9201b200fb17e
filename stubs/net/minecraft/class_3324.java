package net.minecraft;

/**
 * Stand-in for Minecraft's player manager: a broadcast chat line is printed.
 */
public final class class_3324 {
    public void method_43514(class_2561 message, boolean overlay) {
        System.out.println("[chat] " + message);
    }
}
