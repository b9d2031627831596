package com.quanetia.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

/**
 * Meta-mod: the master switch for the whole Quanetia family.
 *
 * <p>When the "Tensura monsters spawn" toggle is off, it suppresses natural monster spawns of every
 * Tensura-family mob and re-weights vanilla monster spawns by a multiplier. Detection is by mob
 * namespace.
 *
 * <p>{@link #configure} updates a cached snapshot of the settings. Per-mob classification is cached,
 * so there is no string work on the hot spawn path.
 */
@Mod(QuanetiaCore.MODID)
public final class QuanetiaCore {
    public static final String MODID = "quanetia_core";

    private static final Set<String> TENSURA = Set.of(
            "tensura", "mysticism", "stextras", "tensura_kumodesu", "tennogamenolife", "trarcane");

    // Per-mob classification, computed once.
    private static final int OTHER = 0;
    private static final int BLOCKED = 1;
    private static final int VANILLA = 2;
    private static final Map<EntityType<?>, Integer> KIND = new ConcurrentHashMap<>();

    /**
     * Until configure is called, Tensura spawns are allowed and vanilla weights are unchanged.
     */
    private static volatile boolean tensuraSpawns = true;
    private static volatile double vanillaWeight = 1.0;

    // The common config (quanetia_core-common.toml) that feeds configure.
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    private static final ModConfigSpec.BooleanValue TENSURA_MONSTERS_SPAWN = BUILDER.define("tensuraMonstersSpawn", true);
    private static final ModConfigSpec.DoubleValue VANILLA_MONSTER_WEIGHT =
            BUILDER.defineInRange("vanillaMonsterWeight", 1.0, 0.0, Double.MAX_VALUE);
    private static final ModConfigSpec SPEC = BUILDER.build();

    public QuanetiaCore(IEventBus modBus, ModContainer container) {
        NeoForge.EVENT_BUS.addListener(QuanetiaCore::onPotentialSpawns);
        container.registerConfig(ModConfig.Type.COMMON, SPEC);
        modBus.addListener(ModConfigEvent.Loading.class, QuanetiaCore::onConfig);
        modBus.addListener(ModConfigEvent.Reloading.class, QuanetiaCore::onConfig);
    }

    private static void onConfig(ModConfigEvent event) {
        configure(TENSURA_MONSTERS_SPAWN.get(), VANILLA_MONSTER_WEIGHT.get());
    }

    /** Updates the cached settings. */
    public static void configure(boolean tensuraMonstersSpawn, double vanillaMonsterWeight) {
        tensuraSpawns = tensuraMonstersSpawn;
        vanillaWeight = vanillaMonsterWeight;
    }

    /** Whether Tensura-family mobs may spawn naturally. */
    public static boolean tensuraSpawns() {
        return tensuraSpawns;
    }

    private static int kind(EntityType<?> type) {
        // The namespace lookup runs once per type. Later calls are a map hit.
        return KIND.computeIfAbsent(type, t -> {
            String ns = BuiltInRegistries.ENTITY_TYPE.getKey(t).getNamespace();
            return TENSURA.contains(ns) ? BLOCKED : ("minecraft".equals(ns) ? VANILLA : OTHER);
        });
    }

    private static void onPotentialSpawns(LevelEvent.PotentialSpawns event) {
        // Vanilla re-weighting only happens while Tensura spawns are off, and only for the MONSTER
        // category.
        if (tensuraSpawns || event.getMobCategory() != MobCategory.MONSTER) {
            return; // nothing to do, keep this event essentially free
        }
        List<MobSpawnSettings.SpawnerData> list = event.getSpawnerDataList();
        // Touch the list only when it actually contains something we adjust.
        boolean touch = false;
        for (MobSpawnSettings.SpawnerData d : list) {
            if (kind(d.type) != OTHER) {
                touch = true;
                break;
            }
        }
        if (!touch) {
            return;
        }
        // Read the volatile once so every entry in this event uses the same multiplier, even if
        // configure runs mid-loop.
        double weight = vanillaWeight; // snapshot of the current setting
        // Iterate over a copy, because removeSpawnerData and addSpawnerData change the event's
        // list during the loop.
        for (var data : new ArrayList<>(list)) {
            int kind = kind(data.type);
            if (kind == BLOCKED) {
                event.removeSpawnerData(data);
            } else if (kind == VANILLA && weight != 1.0) {
                event.removeSpawnerData(data);
                event.addSpawnerData(new MobSpawnSettings.SpawnerData(
                        data.type,
                        Math.max(1, (int) Math.round(data.getWeight().asInt() * weight)),
                        data.minCount,
                        data.maxCount));
            }
        }
    }
}
