/* Stand-in for Minecraft's net.minecraft.client.Minecraft (Mojang name; yarn MinecraftClient), as 001_client sees it:
   the client object that holds the current options. */
package net.minecraft.client;

public class Minecraft {
    public final Options options;

    public Minecraft() {
        this.options = new Options();
    }
}
