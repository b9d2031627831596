package com.quanetia;

import com.mojang.blaze3d.systems.RenderSystem;
import com.quanetia.core.QuanetiaCore;
import com.quanetia.racelooks.RaceLooks;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.entity.monster.SlimeEntity;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

/** The game's part, once per test JVM: both mods constructed on a mod bus, the renderers and reload listeners they registered, a level. */
public final class TestGame {
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final PlayerRenderer WIDE = new PlayerRenderer(false);
    private static final List<SimplePreparableReloadListener<?>> RELOAD = new ArrayList<>();

    static {
        RenderSystem.initRenderThread();
        EntityType.register("minecraft:skeleton", Mob::new, 0.6F, 1.99F);
        EntityType.register("tensura:slime", SlimeEntity::new, 1, 1);
        EntityType.register("tensura:metal_slime", SlimeEntity::new, 0.5F, 0.5F);
        ModList.get().setLoaded("epicfight", "bluelib");
        new QuanetiaCore(MOD_BUS);
        new RaceLooks(MOD_BUS);
        MOD_BUS.post(new EntityRenderersEvent.AddLayers(Map.of(PlayerSkin.Model.WIDE, WIDE)));
        MOD_BUS.post(new RegisterClientReloadListenersEvent(RELOAD));
        Minecraft.getInstance().level = new ClientLevel();
    }

    private TestGame() {}

    /** Loading this class starts the game; tests that need nothing else from it call this. */
    public static void start() {}

    /** Reloads every listener the mods registered over these folders as resource packs, the last winning. */
    public static void reload(Path... packs) {
        List<PackResources> list = new ArrayList<>();
        for (Path p : packs) list.add(new PathPackResources(null, p));
        RELOAD.forEach(l -> l.reload(new MultiPackResourceManager(PackType.CLIENT_RESOURCES, list)));
    }

    /** A player of this race in the level. */
    public static AbstractClientPlayer player(String race) {
        ClientLevel level = Minecraft.getInstance().level;
        var player = new AbstractClientPlayer(level, race, new PlayerSkin(ResourceLocation.parse("skins/" + race.replace(':', '_')), PlayerSkin.Model.WIDE));
        level.players().add(player);
        RaceAPI.setRace(player, ResourceLocation.parse(race));
        return player;
    }
}
