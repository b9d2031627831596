// Stands in for ManasCore's race API: each entity's race as the start sets it, and the race registry.
package io.github.manasmods.manascore.race.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public final class RaceAPI {
    private static final Map<Entity, ManasRaceInstance> RACES = new WeakHashMap<>();
    private static final Registry REGISTRY = new Registry();

    public static Storage getRaceFrom(Entity entity) {
        return new Storage(Optional.ofNullable(RACES.get(entity)));
    }

    public static void setRace(Entity entity, ResourceLocation race) {
        RACES.put(entity, new ManasRaceInstance(race));
    }

    public static Registry getRaceRegistry() {
        return REGISTRY;
    }

    public record Storage(Optional<ManasRaceInstance> getRace) {}

    public static final class Registry {
        private final Map<ManasRace, ResourceLocation> ids = new HashMap<>();

        public ResourceLocation getId(ManasRace race) {
            return ids.get(race);
        }

        public ManasRace register(ResourceLocation id) {
            ManasRace race = new ManasRace();
            ids.put(race, id);
            return race;
        }
    }
}
