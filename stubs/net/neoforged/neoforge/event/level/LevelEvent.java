// Stands in for NeoForge's level events: the potential spawns of a category, which listeners edit.
package net.neoforged.neoforge.event.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.bus.api.Event;

public abstract class LevelEvent extends Event {
    public static class PotentialSpawns extends LevelEvent {
        private final MobCategory category;
        private final List<MobSpawnSettings.SpawnerData> list;

        public PotentialSpawns(MobCategory category, List<MobSpawnSettings.SpawnerData> list) {
            this.category = category;
            this.list = new ArrayList<>(list);
        }

        public MobCategory getMobCategory() { return category; }
        /**
         * Returns the live list, so callers can edit it; NeoForge returns an unmodifiable view.
         */
        public List<MobSpawnSettings.SpawnerData> getSpawnerDataList() { return list; }
        public void addSpawnerData(MobSpawnSettings.SpawnerData data) { list.add(data); }
        public boolean removeSpawnerData(MobSpawnSettings.SpawnerData data) { return list.remove(data); }
    }
}
