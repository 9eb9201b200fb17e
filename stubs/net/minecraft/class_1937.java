package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft's world: its side, and its server's registries and recipes.
 */
public record class_1937(MinecraftServer server, boolean client) {
    public boolean method_8608() {
        return client;
    }

    public class_7225.class_7874 method_30349() {
        return server.method_30611();
    }

    public class_1863 method_8433() {
        return server.method_3772();
    }
}
