/*
 * Checks the core mod's monster spawn rule by posting a fixed spawn list through the game's event
 * bus and reading back each entry's id and weight. The assertions show the rule: with the toggle
 * off, monster entries from the tensura and mysticism namespaces are dropped and vanilla ones are
 * scaled by a factor with a floor of 1. Other namespaces and other categories pass unchanged. The
 * rule reads static settings, so each check follows the configure or loadConfigs call just before
 * it.
 */
package com.quanetia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.quanetia.TestGame;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings.SpawnerData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class QuanetiaCoreTest {
    static {
        // Loading TestGame constructs both mods on the bus, so the spawn listener exists before
        // any event is posted here.
        TestGame.start();
    }

    /**
     * No entity factory is given, since only each type's registry id is read back.
     */
    private static final EntityType<?> ZOMBIE = EntityType.register("minecraft:zombie", null, 0.6F, 1.95F);
    private static final EntityType<?> SPIDER = EntityType.register("minecraft:spider", null, 1.4F, 0.9F);
    private static final EntityType<?> OGRE = EntityType.register("tensura:ogre", null, 1, 2.5F);
    private static final EntityType<?> GOBLIN = EntityType.register("mysticism:goblin", null, 0.6F, 1.5F);
    private static final EntityType<?> WRAITH = EntityType.register("othermod:wraith", null, 0.6F, 1.8F);

    /** Posts the spawns of a category as the game does and returns each entry's id and weight. */
    private static Map<String, Integer> spawns(MobCategory category) {
        // One entry per case: zombie for scaling, spider at weight 1 for the floor, ogre and
        // goblin for the dropped namespaces, and wraith for a namespace the rule ignores.
        List<SpawnerData> list = List.of(new SpawnerData(ZOMBIE, 100, 4, 4), new SpawnerData(SPIDER, 1, 1, 1),
                new SpawnerData(OGRE, 50, 1, 2), new SpawnerData(GOBLIN, 20, 1, 3), new SpawnerData(WRAITH, 10, 1, 1));
        var event = NeoForge.EVENT_BUS.post(new LevelEvent.PotentialSpawns(category, list));
        // Keeps list order for readable failures; assertEquals against Map.of compares content
        // only.
        Map<String, Integer> out = new LinkedHashMap<>();
        for (SpawnerData d : event.getSpawnerDataList()) {
            out.put(BuiltInRegistries.ENTITY_TYPE.getKey(d.type).toString(), d.getWeight().asInt());
        }
        return out;
    }

    @Test
    void toggleOffDropsTensuraMonstersAndReweightsVanilla() {
        // Toggle off at 0.5: zombie 100 becomes 50, spider 1 would fall to 0.5 and stays 1, ogre
        // and goblin vanish, and wraith keeps 10.
        QuanetiaCore.configure(false, 0.5);
        assertEquals(Map.of("minecraft:zombie", 50, "minecraft:spider", 1, "othermod:wraith", 10), spawns(MobCategory.MONSTER));
        // Weights never fall below 1.
        QuanetiaCore.configure(false, 0);
        // Factor 0 takes zombie 100 to 0, which the floor lifts to 1.
        assertEquals(Map.of("minecraft:zombie", 1, "minecraft:spider", 1, "othermod:wraith", 10), spawns(MobCategory.MONSTER));
    }

    @Test
    void toggleOnOrOtherCategoryLeavesTheListAlone() {
        Map<String, Integer> all = Map.of("minecraft:zombie", 100, "minecraft:spider", 1, "tensura:ogre", 50,
                "mysticism:goblin", 20, "othermod:wraith", 10);
        QuanetiaCore.configure(true, 0.5);
        // With the toggle on, the mod entries stay and vanilla weights are not scaled either, even
        // though the factor is 0.5.
        assertEquals(all, spawns(MobCategory.MONSTER));
        QuanetiaCore.configure(false, 0.5);
        // Only MONSTER lists are touched; the same off setting leaves a CREATURE list whole.
        assertEquals(all, spawns(MobCategory.CREATURE));
    }

    @Test
    void theConfigFileReachesTheSpawnRule(@TempDir Path config) throws IOException {
        Path file = config.resolve("quanetia_core-common.toml");
        Files.writeString(file, "tensuraMonstersSpawn = false\nvanillaMonsterWeight = 0.5\n");
        // Reads the core mod's common config from this folder, after which the spawn rule follows
        // the file's values just as it follows configure.
        TestGame.CORE.loadConfigs(config);
        assertEquals(Map.of("minecraft:zombie", 50, "minecraft:spider", 1, "othermod:wraith", 10), spawns(MobCategory.MONSTER));
        // tensuraSpawns reports the toggle as the file set it.
        assertFalse(QuanetiaCore.tensuraSpawns());
        // What the file lacks keeps its default: weights stay as they are.
        Files.writeString(file, "tensuraMonstersSpawn = false\n");
        TestGame.CORE.loadConfigs(config);
        // The toggle from the file still applies, so ogre and goblin stay dropped while zombie
        // keeps its 100.
        assertEquals(Map.of("minecraft:zombie", 100, "minecraft:spider", 1, "othermod:wraith", 10), spawns(MobCategory.MONSTER));
    }
}
