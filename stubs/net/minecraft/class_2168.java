package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft's server command source: who runs a command, at which permission level.
 */
public record class_2168(MinecraftServer server, int permissionLevel) {
    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    /**
     * Prints the feedback line.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        System.out.println(feedback.get());
    }
}
