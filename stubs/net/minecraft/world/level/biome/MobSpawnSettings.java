// Stands in for Minecraft's spawn settings: one spawner entry.
package net.minecraft.world.level.biome;

import net.minecraft.util.random.Weight;
import net.minecraft.world.entity.EntityType;

public class MobSpawnSettings {
    public static class SpawnerData {
        public final EntityType<?> type;
        public final int minCount, maxCount;
        private final Weight weight;

        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
            // Stored as given; Minecraft swaps a MISC-category type for PIG.
            this.type = type;
            this.weight = new Weight(weight);
            this.minCount = minCount;
            this.maxCount = maxCount;
        }

        public Weight getWeight() {
            return weight;
        }
    }
}
