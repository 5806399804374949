/* Stand-in for Minecraft's ServerInfo: the server from world.json, with its ping in ms. */
package net.minecraft.client.network;

public class ServerInfo {
    public String name;
    public String address;
    public long ping;
}
