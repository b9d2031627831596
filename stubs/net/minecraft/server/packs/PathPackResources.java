// Stands in for Minecraft's folder pack: <root>/<assets|data>/<namespace>/<path>.
package net.minecraft.server.packs;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

public class PathPackResources implements PackResources {
    private final Path root;

    public PathPackResources(PackLocationInfo info, Path root) {
        this.root = root;
    }

    @Override
    public Path getResource(PackType type, ResourceLocation id) {
        Path file = root.resolve(type.directory).resolve(id.getNamespace()).resolve(id.getPath());
        return Files.isRegularFile(file) ? file : null;
    }
}
