// Stands in for Minecraft's reload listener: the game prepares off-thread then applies; here both run in turn.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> {
    protected abstract T prepare(ResourceManager manager, ProfilerFiller profiler);

    protected abstract void apply(T prepared, ResourceManager manager, ProfilerFiller profiler);

    public void reload(ResourceManager manager) {
        apply(prepare(manager, null), manager, null);
    }
}
