/*
 * Adds race looks to players drawn by Epic Fight's patched renderer. init registers a hook that
 * runs while Epic Fight builds its patched renderers and gives the player renderer a patched
 * layer. That layer calls RaceLookLayer.renderLook with an anchor callback. The callback maps each
 * attach point to an armature joint and multiplies that joint's animated matrix onto the pose
 * stack, so look parts follow Epic Fight's animations instead of vanilla model parts.
 */
package com.quanetia.racelooks;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.client.event.EpicFightClientEventHooks;
import yesman.epicfight.api.client.event.types.registry.RegisterPatchedRenderersEvent;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.MathUtils;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;
import yesman.epicfight.client.renderer.patched.entity.PatchedLivingEntityRenderer;
import yesman.epicfight.client.renderer.patched.layer.PatchedLayer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Registers a patched counterpart of {@link RaceLookLayer} on Epic Fight's
 * player renderer, anchoring look parts to the armature's joints.
 */
final class EpicFightCompat {
    private EpicFightCompat() {}

    static void init() {
        EpicFightClientEventHooks.Registry.MODIFY_PATCHED_ENTITY.registerEvent(event -> {
            PatchedEntityRenderer renderer = event.get(EntityType.PLAYER);
            // Only a living patched renderer can take layers; any other renderer is left
            // unchanged.
            if (renderer instanceof PatchedLivingEntityRenderer living) {
                // The layer is keyed by RaceLookLayer's class, pairing this patched layer with
                // that render layer.
                living.addPatchedLayer(RaceLookLayer.class, new Layer());
            }
        });
    }

    private static final class Layer
            extends PatchedLayer<LivingEntity, LivingEntityPatch<LivingEntity>, EntityModel<LivingEntity>,
            RenderLayer<LivingEntity, EntityModel<LivingEntity>>> {
        @Override
        protected void renderLayer(LivingEntityPatch<LivingEntity> patch, LivingEntity entity,
                RenderLayer<LivingEntity, EntityModel<LivingEntity>> layer, PoseStack pose, MultiBufferSource buffers,
                int light, OpenMatrix4f[] poses, float age, float netHeadYaw, float headPitch, float partialTicks) {
            // Looks are read from client players only, so other entities get nothing from this
            // layer.
            if (!(entity instanceof AbstractClientPlayer player)) return;
            Armature armature = patch.getArmature();
            // Vertical arm offset depends on the skin's arm model.
            float armY = player.getSkin().model() == PlayerSkin.Model.SLIM ? 2.5F : 2.0F;
            // Walk position and speed are interpolated at the partial tick before being passed on.
            // The lambda is the anchor each look part uses to place itself.
            RaceLookLayer.renderLook(pose, buffers, light, player,
                    entity.walkAnimation.position(partialTicks), entity.walkAnimation.speed(partialTicks),
                    partialTicks, age, (attach, lowerBody, posed) -> {
                        // Head and body parts keep a zero offset; only arm joints set one.
                        float px = 0.0F;
                        float py = 0.0F;
                        // Maps each attach point to its armature joint, with
                        // the arm offset in pixels.
                        String name = switch (attach) {
                            case HEAD -> "Head";
                            // Lower-body parts hang from the torso joint, the rest from the chest.
                            case BODY -> lowerBody ? "Torso" : "Chest";
                            case RIGHT_ARM -> {
                                px = -5.0F;
                                py = armY;
                                yield "Arm_R";
                            }
                            // Covers LEFT_ARM, mirroring the right arm's x offset with +5 pixels.
                            default -> {
                                px = 5.0F;
                                py = armY;
                                yield "Arm_L";
                            }
                        };
                        Joint joint = armature.searchJointByName(name);
                        // A missing joint, or an id outside the poses array, returns false before
                        // the stack is touched, so the caller can skip that part.
                        if (joint == null || joint.getId() < 0 || joint.getId() >= poses.length) return false;
                        // Moves into the joint's space, then flips into
                        // model-part space and applies the offset.
                        MathUtils.mulStack(posed,
                                OpenMatrix4f.mul(poses[joint.getId()], joint.getToOrigin(), null));
                        posed.translate(0.0F, 1.501F, 0.0F);
                        posed.scale(-1.0F, -1.0F, 1.0F);
                        // The offsets are in pixels and become blocks here. For example, the right
                        // arm on a slim skin translates by -5/16 = -0.3125 in x and 2.5/16 =
                        // 0.15625 in y, in the flipped space.
                        posed.translate(px / 16.0F, py / 16.0F, 0.0F);
                        // True signals that posed now holds the attach point's transform.
                        return true;
                    });
        }
    }
}
