/* Stand-in for Minecraft's net.minecraft.client.Options (Mojang name; yarn GameOptions): the client's options, which
   001_client only passes on to the options screen. */
package net.minecraft.client;

public class Options {
    public Options() {
    }
}
