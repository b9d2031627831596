// Stands in for Minecraft's pack: finds a resource's file.
package net.minecraft.server.packs;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

public interface PackResources {
    Path getResource(PackType type, ResourceLocation id);
}
