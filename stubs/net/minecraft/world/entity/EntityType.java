// Stands in for Minecraft's entity types: size and factory, registered by id (the start registers the rest).
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("minecraft:player", null, 0.6F, 1.8F);

    private final BiFunction<EntityType<T>, Level, T> factory;
    private final EntityDimensions dimensions;

    private EntityType(BiFunction<EntityType<T>, Level, T> factory, EntityDimensions dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    public static <T extends Entity> EntityType<T> register(String id, BiFunction<EntityType<T>, Level, T> factory,
                                                            float width, float height) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.parse(id),
                new EntityType<>(factory, new EntityDimensions(width, height)));
    }

    public static Optional<EntityType<?>> byString(String id) {
        return BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.parse(id));
    }

    /**
     * A null factory gives null, as Minecraft's player type does, but this stub skips Minecraft's
     * check of the level's enabled features.
     */
    public T create(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }

    public EntityDimensions getDimensions() {
        return dimensions;
    }
}
