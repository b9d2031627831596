// Stands in for Minecraft's pack: finds a resource's file.
package net.minecraft.server.packs;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

public interface PackResources {
    // The file of a resource, or null when the pack has none.
    Path getResource(PackType type, ResourceLocation id);
}
