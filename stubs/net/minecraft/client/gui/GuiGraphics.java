// Stands in for Minecraft's GUI drawing context (the type only).
package net.minecraft.client.gui;

public class GuiGraphics {}
