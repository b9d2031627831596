package com.quanetia.racelooks;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

/**
 * Translucent wings that flap slowly at rest and speed up while the wearer
 * is airborne. They hang off the back, so they turn with the body.
 */
public final class FairyWings {
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(RaceLooks.MODID, "textures/part/wings_fairy.png");

    private FairyWings() {}

    /** Flap rates at rest and while airborne. */
    private static final float IDLE_FLAP_RATE = 0.05F;
    private static final float LIFT_FLAP_RATE = 1.2F;

    /** Each player's [last, current, currentRate] flap cycle, blended across the gap between client ticks. */
    private static final Map<Integer, float[]> STATE = new HashMap<>();

    private static ModelPart left, right;

    private static void bake() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // One flat membrane per side.
        root.addOrReplaceChild("left", CubeListBuilder.create().texOffs(0, 0)
                .addBox(0, -8, 0, 19, 24, 0), PartPose.offset(0, 2, 3.5F));
        // Both membranes share one 64x64 texture; the right one's UVs start 24 rows below the left
        // one's.
        root.addOrReplaceChild("right", CubeListBuilder.create().texOffs(0, 24)
                .addBox(-19, -8, 0, 19, 24, 0), PartPose.offset(0, 2, 3.5F));
        ModelPart baked = LayerDefinition.create(mesh, 64, 64).bakeRoot();
        left = baked.getChild("left");
        right = baked.getChild("right");
    }

    /** Advances the player's flap cycle, easing its rate toward the target. */
    static void tick(Player player) {
        // A new entry starts at cycle 0 with the idle rate.
        float[] s = STATE.computeIfAbsent(player.getId(), k -> new float[]{0, 0, IDLE_FLAP_RATE});
        boolean airborne = !player.onGround() && !player.isPassenger() && !player.isInWater();
        float target = airborne ? LIFT_FLAP_RATE : IDLE_FLAP_RATE;
        // The order matters here. The old value is saved before advancing, so render can lerp
        // between the last two ticks. The rate then eases by 40% of the gap each tick: from 0.05
        // toward 1.2, the first airborne tick leaves it at 0.51.
        s[0] = s[1];
        s[1] += s[2];
        s[2] += (target - s[2]) * 0.4F;
    }

    /** Drops the state of players no longer in the level. */
    static void prune(ClientLevel level) {
        // Entity ids are plain integers, so entries never drop out on their own and must be pruned
        // here.
        STATE.keySet().removeIf(id -> level.getEntity(id) == null);
    }

    public static void render(PoseStack pose, MultiBufferSource buffers, int light, int overlay,
                              Player player, RaceLookLayer.Anchor anchor, float partialTick) {
        // The model is baked on the first render and reused afterwards.
        if (left == null) bake();
        float[] s = STATE.get(player.getId());
        // The client tick already advanced the cycle; only interpolate within it.
        float cycle = s == null ? (player.tickCount + partialTick) * IDLE_FLAP_RATE
                : Mth.lerp(partialTick, s[0], s[1]);
        // The angle swings between -77 and -7 degrees around -42, and the right wing mirrors it.
        float angle = (float) Math.toRadians(Math.sin(cycle) * 35 - 42);
        left.yRot = angle;
        right.yRot = -angle;

        // The push and pop surround the anchor call because the anchor may change the pose even
        // when it returns false.
        pose.pushPose();
        if (anchor.apply(Looks.Attach.BODY, false, pose)) {
            VertexConsumer buffer = buffers.getBuffer(RenderType.entityTranslucentCull(TEXTURE));
            left.render(pose, buffer, light, overlay);
            right.render(pose, buffer, light, overlay);
        }
        pose.popPose();
    }
}
