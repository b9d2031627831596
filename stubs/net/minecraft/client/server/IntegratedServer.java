// Stands in for Minecraft's singleplayer server (the type only).
package net.minecraft.client.server;

public class IntegratedServer {}
