package net.minecraft.server;

import net.minecraft.class_1863;
import net.minecraft.class_3324;
import net.minecraft.class_5219;
import net.minecraft.class_7225;
import net.minecraft.class_7699;

/**
 * Stand-in for Minecraft's server: its recipes, registries, enabled features and players.
 */
public class MinecraftServer {
    private final class_1863 recipeManager;
    private final class_7699 enabledFeatures;
    private final class_7225.class_7874 registryManager = new class_7225.class_7874() { };
    private final class_3324 playerManager = new class_3324();

    public MinecraftServer(class_1863 recipeManager, class_7699 enabledFeatures) {
        this.recipeManager = recipeManager;
        this.enabledFeatures = enabledFeatures;
    }

    public class_1863 method_3772() {
        return recipeManager;
    }

    public class_7225.class_7874 method_30611() {
        return registryManager;
    }

    /**
     * Returns a fresh lambda per call; Minecraft returns its stored save properties.
     */
    public class_5219 method_27728() {
        return () -> enabledFeatures;
    }

    public class_3324 method_3760() {
        return playerManager;
    }
}
