// Stands in for Minecraft's font (the type only).
package net.minecraft.client.gui;

public class Font {}
