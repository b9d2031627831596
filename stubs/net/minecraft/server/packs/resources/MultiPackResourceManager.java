// Stands in for Minecraft's resource manager over packs: the last pack that has a resource wins.
package net.minecraft.server.packs.resources;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class MultiPackResourceManager implements ResourceManager {
    private final PackType type;
    private final List<PackResources> packs;

    public MultiPackResourceManager(PackType type, List<PackResources> packs) {
        this.type = type;
        this.packs = List.copyOf(packs);
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation id) {
        for (int i = packs.size() - 1; i >= 0; i--) {
            Path file = packs.get(i).getResource(type, id);
            if (file != null) return Optional.of(new Resource(file));
        }
        return Optional.empty();
    }

    /**
     * Does nothing; Minecraft's closes every pack.
     */
    public void close() {}
}
