/*
 * Checks two compatibility paths. First, the look layer is registered on an Epic Fight patched
 * player renderer, and its cubes must follow the matrices of named joints: with every joint at the
 * origin they match the vanilla layer, and a cube whose joint is absent is dropped. Second,
 * logging in to a remote server must reload the BlueLib variant cache from the mod files, while a
 * login with an integrated server present keeps the cache object untouched.
 */
package com.quanetia.racelooks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.blaze3d.vertex.PoseStack;
import com.quanetia.TestGame;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource.Vertex;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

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

class CompatTest {
    private static List<Vertex> draw(PatchedLivingEntityRenderer renderer, AbstractClientPlayer player, List<Joint> joints,
                                     OpenMatrix4f... poses) {
        var buffers = new MultiBufferSource.BufferSource();
        // The poses line up with the armature's joints by position, so the first matrix moves Head
        // and the second moves Arm_R.
        renderer.render(player, new LivingEntityPatch<>(new Armature(joints)), poses, new PoseStack(), buffers, 0, 0);
        return buffers.vertices;
    }

    @Test
    void epicFightLayerPutsCubesOnTheirJointsAndSkipsMissingOnes() {
        // Loads the shipped looks, in which the ogre's three cubes are drawn with the white
        // texture.
        TestGame.reload(Path.of("src/main/resources"));
        var patched = new PatchedLivingEntityRenderer();
        // Posting the registration event lets the mod add its layer to this patched renderer.
        EpicFightClientEventHooks.Registry.MODIFY_PATCHED_ENTITY.post(new RegisterPatchedRenderersEvent(Map.of(EntityType.PLAYER, patched)));
        var ogre = TestGame.player("tensura:ogre");
        var joints = List.of(new Joint("Head", 0, new OpenMatrix4f()), new Joint("Arm_R", 1, new OpenMatrix4f()));

        // With every joint at the origin the cubes sit where the vanilla layer puts them.
        List<Vertex> rest = draw(patched, ogre, joints, new OpenMatrix4f(), new OpenMatrix4f());
        // The patched draw returns only white-texture vertices, so it is compared whole against
        // the vanilla draw filtered to that texture.
        assertEquals(TestGame.drawn(TestGame.draw(ogre), "textures/part/white.png"), rest);
        // Raising the head joint a block raises the two head cubes, not the arm's.
        List<Vertex> raised = draw(patched, ogre, joints, (OpenMatrix4f) new OpenMatrix4f().translation(0, 1, 0), new OpenMatrix4f());
        // The first 16 vertices belong to the two head cubes and rise by exactly 1. The arm cube's
        // vertices after them stay put.
        for (int i = 0; i < rest.size(); i++) assertEquals(i < 16 ? 1 : 0, raised.get(i).y() - rest.get(i).y(), 1e-5);

        // With only Arm_R in the armature, the head cubes are skipped and just the arm's eight
        // vertices come out, unchanged.
        assertEquals(rest.subList(16, 24), draw(patched, ogre, joints.subList(1, 2), new OpenMatrix4f(), new OpenMatrix4f()));
    }

    /**
     * Subclassed only so the test can add to the handler's providers list.
     */
    private static final class Providers extends ReloadHandler {
        static void add(IVariantProvider provider) {
            providers.add(provider);
        }
    }

    private static void login() throws Exception {
        // The login event hands the variant load to the background worker.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        // The worker takes tasks in turn, so once this one has run the load has too.
        Util.backgroundExecutor().submit(() -> {}).get();
    }

    @Test
    void remoteLoginReplacesTheVariantCacheAndSingleplayerLeavesIt(@TempDir Path mod) throws Exception {
        Path file = mod.resolve("data/othermod/variants/beast.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"variants\": [\"brown\", \"grey\"]}");
        // Registers the temp folder as a loaded mod file, so its data folder is scanned for
        // variant files.
        ModList.get().getModFiles().add(new ModList.ModFile(mod, "beastmod.jar"));
        Providers.add(() -> ResourceLocation.parse("othermod:beast"));

        var before = ResourceCache.Server.VARIANTS;
        // An integrated server marks a singleplayer login. It is cleared in finally so the later
        // login counts as remote.
        Minecraft.getInstance().singleplayerServer = new IntegratedServer();
        try {
            login();
        } finally {
            Minecraft.getInstance().singleplayerServer = null;
        }
        // assertSame rather than equals: the cache object itself must not have been replaced.
        assertSame(before, ResourceCache.Server.VARIANTS);

        login();
        // The remote login replaces the cache, and the beast entry lists the file's two variants
        // in order.
        assertEquals(List.of("brown", "grey"), ResourceCache.Server.VARIANTS.get(ResourceLocation.parse("othermod:beast")).variants());
    }
}
