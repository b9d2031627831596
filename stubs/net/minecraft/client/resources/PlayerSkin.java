// Stands in for Minecraft's player skin: its texture and arm model.
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

public record PlayerSkin(ResourceLocation texture, Model model) {
    public enum Model { SLIM, WIDE }
}
