// Stands in for Minecraft's built-in registries: the entity types, by id both ways.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

    public static final class Registry<T> {
        private final Map<ResourceLocation, T> byId = new HashMap<>();
        private final Map<T, ResourceLocation> ids = new HashMap<>();

        public ResourceLocation getKey(T value) {
            // Unregistered gives null; Minecraft's entity type registry gives its default key.
            return ids.get(value);
        }

        public Optional<T> getOptional(ResourceLocation id) {
            return Optional.ofNullable(byId.get(id));
        }

        public <V extends T> V register(ResourceLocation id, V value) {
            byId.put(id, value);
            ids.put(value, id);
            return value;
        }
    }
}
