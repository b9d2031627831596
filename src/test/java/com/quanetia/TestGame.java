package com.quanetia;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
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
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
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
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

/** The game's part, once per test JVM: both mods constructed on a mod bus, the renderers and reload listeners they registered, a level. */
public final class TestGame {
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final ModContainer CORE = new ModContainer(QuanetiaCore.MODID, MOD_BUS);
    public static final PlayerRenderer WIDE = new PlayerRenderer(false);
    private static final List<SimplePreparableReloadListener<?>> RELOAD = new ArrayList<>();

    static {
        RenderSystem.initRenderThread();
        EntityType.register("minecraft:skeleton", Mob::new, 0.6F, 1.99F);
        EntityType.register("tensura:slime", SlimeEntity::new, 1, 1);
        ModList.get().setLoaded("epicfight", "bluelib");
        new QuanetiaCore(MOD_BUS, CORE);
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

    /** A player of this race in the level, at the origin. */
    public static AbstractClientPlayer player(String race) {
        ClientLevel level = Minecraft.getInstance().level;
        var player = new AbstractClientPlayer(level, race, new PlayerSkin(ResourceLocation.parse("skins/" + race.replace(':', '_')), PlayerSkin.Model.WIDE));
        level.players().add(player);
        RaceAPI.setRace(player, ResourceLocation.parse(race));
        return player;
    }

    /** Gives the player a 64x64 skin whose face and head top have these colours (0xRRGGBB). */
    public static void paintSkin(AbstractClientPlayer player, int face, int hair) {
        NativeImage img = new NativeImage(64, 64, true);
        for (int y = 0; y < 16; y++) for (int x = 8; x < 16; x++) {
            int rgb = y < 8 ? hair : face;
            img.setPixelRGBA(x, y, 0xFF000000 | (rgb & 0xFF) << 16 | rgb & 0xFF00 | rgb >> 16 & 0xFF);
        }
        Minecraft.getInstance().getTextureManager().register(player.getSkin().texture(), new DynamicTexture(img));
    }

    /** Draws the player through the wide renderer as the game does; every vertex, with its render type and colour. */
    public static List<MultiBufferSource.BufferSource.Vertex> draw(AbstractClientPlayer player) {
        var buffers = new MultiBufferSource.BufferSource();
        WIDE.render(player, 0, 0, new PoseStack(), buffers, 0xF000F0);
        return buffers.vertices;
    }

    /** The vertices drawn with this texture path. */
    public static List<MultiBufferSource.BufferSource.Vertex> drawn(List<MultiBufferSource.BufferSource.Vertex> vertices, String texture) {
        return vertices.stream().filter(v -> v.type().texture().getPath().equals(texture)).toList();
    }
}
