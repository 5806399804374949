/* Stand-in for Fabric Loader's ClientModInitializer (see FabricLoader.java). */
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
