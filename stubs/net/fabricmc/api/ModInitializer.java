package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's main entrypoint type, which the host creates from fabric.mod.json.
 */
public interface ModInitializer {
    void onInitialize();
}
