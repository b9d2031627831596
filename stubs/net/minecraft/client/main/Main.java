// Stands in for the game client: loads both mods as FML does, then sets up a level and drives the client jobs.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.quanetia.core.QuanetiaCore;
import com.quanetia.racelooks.RaceLooks;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.entity.monster.SlimeEntity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.DoubleSummaryStatistics;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource.Vertex;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.biome.MobSpawnSettings.SpawnerData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

import software.bluelib.api.entity.variant.IVariantProvider;
import software.bluelib.event.ReloadHandler;
import software.bluelib.loader.cache.ResourceCache;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.client.event.EpicFightClientEventHooks;
import yesman.epicfight.api.client.event.types.registry.RegisterPatchedRenderersEvent;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.entity.PatchedLivingEntityRenderer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

// Arguments: [--gameDir dir] then one player each, the first being the local one: name=race[,skin.png][,slim][,air]
public final class Main {
    /**
     * Minecraft's own main parses launcher options, creates the client and runs its loop; this one
     * reads only --gameDir, and only as the first argument, and takes every remaining argument as
     * a player.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.level", "INFO");
        RenderSystem.initRenderThread();
        Path gameDir = Path.of("run");
        List<String> players = new ArrayList<>(List.of(args));
        if (!players.isEmpty() && players.get(0).equals("--gameDir")) {
            gameDir = Path.of(players.get(1));
            players = players.subList(2, players.size());
        }
        EntityType.register("minecraft:zombie", Mob::new, 0.6F, 1.95F);
        EntityType.register("minecraft:skeleton", Mob::new, 0.6F, 1.99F);
        EntityType.register("tensura:slime", SlimeEntity::new, 1, 1);
        EntityType.register("tensura:metal_slime", SlimeEntity::new, 0.5F, 0.5F);
        EntityType.register("mysticism:wight", Mob::new, 0.6F, 1.95F);
        EntityType.register("othermod:beast", Mob::new, 1, 1);

        // 1. FML: the mods present, their files, and each @Mod class constructed with the mod bus.
        Path ownResources = Path.of(RaceLooks.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        ModList.get().setLoaded(QuanetiaCore.MODID, RaceLooks.MODID, "manascore", "tensura", "epicfight", "bluelib");
        ModList.get().getModFiles().add(new ModList.ModFile(ownResources, "quanetia.jar"));
        for (Path mod : folders(gameDir.resolve("mods"))) ModList.get().getModFiles().add(new ModList.ModFile(mod, mod.getFileName().toString()));
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer core = new ModContainer(QuanetiaCore.MODID, modBus);
        new QuanetiaCore(modBus, core);
        new RaceLooks(modBus);
        core.loadConfigs(gameDir.resolve("config"));

        // 2. Renderers get their layers; client resources load, resource packs over the mods' own.
        PlayerRenderer wide = new PlayerRenderer(false), slim = new PlayerRenderer(true);
        modBus.post(new EntityRenderersEvent.AddLayers(Map.of(PlayerSkin.Model.WIDE, wide, PlayerSkin.Model.SLIM, slim)));
        List<SimplePreparableReloadListener<?>> listeners = new ArrayList<>();
        modBus.post(new RegisterClientReloadListenersEvent(listeners));
        List<PackResources> packs = new ArrayList<>(List.of(new PathPackResources(null, ownResources)));
        for (Path pack : folders(gameDir.resolve("resourcepacks"))) packs.add(new PathPackResources(null, pack));
        MultiPackResourceManager resources = new MultiPackResourceManager(PackType.CLIENT_RESOURCES, packs);
        listeners.forEach(l -> l.reload(resources));

        // 3. The level and its players, three blocks apart; the camera sits at the local player's eyes.
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level = new ClientLevel();
        for (String arg : players) {
            String[] parts = arg.split("[=,]");
            PlayerSkin.Model model = List.of(parts).contains("slim") ? PlayerSkin.Model.SLIM : PlayerSkin.Model.WIDE;
            ResourceLocation skin = ResourceLocation.fromNamespaceAndPath("minecraft", "skins/" + parts[0].toLowerCase());
            for (int i = 2; i < parts.length; i++) {
                if (parts[i].endsWith(".png")) mc.getTextureManager().register(skin, new DynamicTexture(read(gameDir.resolve(parts[i]))));
            }
            AbstractClientPlayer player = new AbstractClientPlayer(level, parts[0], new PlayerSkin(skin, model));
            player.setPos(level.players().size() * 3, 64, 0);
            player.setOnGround(!List.of(parts).contains("air"));
            RaceAPI.setRace(player, ResourceLocation.parse(parts[1]));
            level.players().add(player);
        }
        if (level.players().isEmpty()) return;
        mc.player = level.players().get(0);
        mc.gameRenderer.getMainCamera().setPosition(new Vec3(mc.player.getX(), mc.player.getY() + 1.62, mc.player.getZ()));

        // 4. Natural spawns of a MONSTER category.
        List<SpawnerData> spawns = new ArrayList<>();
        for (String id : List.of("minecraft:zombie", "minecraft:skeleton", "tensura:slime", "mysticism:wight", "othermod:beast")) {
            spawns.add(new SpawnerData(EntityType.byString(id).orElseThrow(), 100, 1, 4));
        }
        System.out.println("Spawns before: " + spawns(spawns));
        System.out.println("Spawns after:  " + spawns(NeoForge.EVENT_BUS.post(new LevelEvent.PotentialSpawns(MobCategory.MONSTER, spawns)).getSpawnerDataList()));

        // 5. Client ticks, the game time advancing.
        for (int t = 0; t < 100; t++) {
            level.gameTime++;
            level.players().forEach(p -> p.tickCount++);
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
        for (AbstractClientPlayer p : level.players()) {
            Map<String, Integer> kinds = new TreeMap<>();
            for (ClientLevel.Particle particle : level.particles) {
                // Each particle belongs to the player it was spawned around.
                if (Math.abs(particle.x() - p.getX()) < 1.5) {
                    kinds.merge(particle.options() instanceof BlockParticleOption b ? b.type() + "/" + b.state().block().name()
                            : particle.options().toString(), 1, Integer::sum);
                }
            }
            System.out.println("Particles of " + p.getDisplayName().text() + ": " + kinds);
        }

        // 6. Each player drawn through the renderer for its skin model, then through Epic Fight's patched
        // player renderer with a biped armature in its rest pose (joints at their pixel heights above the feet).
        var patched = new PatchedLivingEntityRenderer();
        EpicFightClientEventHooks.Registry.MODIFY_PATCHED_ENTITY.post(new RegisterPatchedRenderersEvent(Map.of(EntityType.PLAYER, patched)));
        String[] joints = {"Head", "Chest", "Torso", "Arm_R", "Arm_L"};
        float[] x = {0, 0, 0, -5, 5}, y = {24, 18, 12, 22, 22};
        List<Joint> armature = new ArrayList<>();
        OpenMatrix4f[] poses = new OpenMatrix4f[joints.length];
        for (int i = 0; i < joints.length; i++) {
            poses[i] = (OpenMatrix4f) new OpenMatrix4f().translation(x[i] / 16, y[i] / 16, 0);
            armature.add(new Joint(joints[i], i, (OpenMatrix4f) new OpenMatrix4f().translation(-x[i] / 16, -y[i] / 16, 0)));
        }
        for (AbstractClientPlayer p : level.players()) {
            var buffers = new MultiBufferSource.BufferSource();
            (p.getSkin().model() == PlayerSkin.Model.SLIM ? slim : wide).render(p, 0, 0, new PoseStack(), buffers, 0xF000F0);
            draws("Drawn for " + p.getDisplayName().text() + ":", buffers);
            buffers = new MultiBufferSource.BufferSource();
            patched.render(p, new LivingEntityPatch<>(new Armature(armature)), poses, new PoseStack(), buffers, 0xF000F0, 0);
            draws("Drawn for " + p.getDisplayName().text() + " by Epic Fight:", buffers);
        }

        // 7. BlueLib on joining a remote server: one provider, for othermod:beast.
        new VariantProviders().register(() -> ResourceLocation.parse("othermod:beast"));
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        // The worker takes tasks in turn, so once this one has run the load has too.
        Util.backgroundExecutor().submit(() -> {}).get();
        ResourceCache.Server.VARIANTS.forEach((type, cache) -> System.out.println("BlueLib variants of " + type + ": " + cache.variants()));
    }

    // BlueLib's part: its providers are registered from within.
    private static final class VariantProviders extends ReloadHandler {
        void register(IVariantProvider provider) {
            providers.add(provider);
        }
    }

    private static List<Path> folders(Path dir) throws Exception {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(Files::isDirectory).sorted().toList();
        }
    }

    // A PNG as a NativeImage, whose pixels are ABGR.
    private static NativeImage read(Path png) throws Exception {
        BufferedImage img = ImageIO.read(new File(png.toString()));
        NativeImage out = new NativeImage(img.getWidth(), img.getHeight(), false);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) {
            int argb = img.getRGB(x, y);
            out.setPixelRGBA(x, y, argb & 0xFF00FF00 | (argb >> 16) & 0xFF | (argb & 0xFF) << 16);
        }
        return out;
    }

    private static String spawns(List<SpawnerData> list) {
        return list.stream().map(d -> BuiltInRegistries.ENTITY_TYPE.getKey(d.type) + "=" + d.getWeight().asInt()).toList().toString();
    }

    // One line per render type and colour: the vertex count and the box the vertices span.
    private static void draws(String title, MultiBufferSource.BufferSource buffers) {
        System.out.println(title);
        buffers.vertices.stream().collect(Collectors.groupingBy(v -> v.type().name() + " " + v.type().texture()
                + String.format(" #%08X", v.colour()), LinkedHashMap::new, Collectors.toList()))
                .forEach((key, vs) -> System.out.printf("  %s  %d vertices  x %s  y %s  z %s%n", key, vs.size(),
                        span(vs, Vertex::x), span(vs, Vertex::y), span(vs, Vertex::z)));
    }

    private static String span(List<Vertex> vertices, ToDoubleFunction<Vertex> axis) {
        DoubleSummaryStatistics s = vertices.stream().mapToDouble(axis).summaryStatistics();
        return String.format("%.2f..%.2f", s.getMin(), s.getMax());
    }
}
