/*
 * Draws a player's race look over the player model. render passes an anchor that moves the pose
 * onto the parent model's head, body or arms, and renderLook does the drawing for any caller that
 * brings its own anchor. renderLook looks up the player's look, draws a mermaid tail and fairy
 * wings when the look names them, then draws each cube. A cube takes either its fixed colour or
 * one scaled from the skin's hair or skin colour.
 */
package com.quanetia.racelooks;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

/** Layer added to every player renderer that draws the player's race look. */
public final class RaceLookLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public RaceLookLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        PlayerModel<AbstractClientPlayer> model = getParentModel();
        renderLook(pose, buffers, light, player, limbSwing, limbSwingAmount, partialTick, ageInTicks,
                (attach, lowerBody, matrices) -> {
                    ModelPart part = switch (attach) {
                        case HEAD -> model.head;
                        case BODY -> model.body;
                        case RIGHT_ARM -> model.rightArm;
                        case LEFT_ARM -> model.leftArm;
                    };
                    if (!part.visible) return false;            // hidden part → draw nothing on it
                    // Applies the part's current animated pose, so cubes follow head turns and arm
                    // swings.
                    part.translateAndRotate(matrices);
                    return true;
                });
    }

    public static void renderLook(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player,
                                  float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                                  Anchor anchor) {
        if (player.isInvisible()) return;
        Looks.Look look = Looks.of(player);
        if (look == null) return;

        // The overlay follows the player's hurt state with no white flash, so cubes flash red
        // together with the body.
        int overlay = LivingEntityRenderer.getOverlayCoords(player, 0f);
        if ("mermod".equals(look.tail())) {
            MermaidTail.get().render(pose, buffers, light, overlay, player, anchor,
                    limbSwing, limbSwingAmount, partialTick, ageInTicks);
        }
        if ("fairy".equals(look.wings())) {
            FairyWings.render(pose, buffers, light, overlay, player, anchor, partialTick);
        }
        // Returning here, after the tail and wings are drawn, skips the skin colour lookup when
        // there are no cubes to colour.
        if (look.cubes().isEmpty()) return;

        SkinTint.Colours colours = SkinTint.colours(player);
        for (Looks.Cube cube : look.cubes()) {
            int rgb = cube.rgb();
            // A cube may follow the player's own hair or skin colour instead of a fixed one.
            if (cube.colourOf() != null) {
                int base = "hair".equals(cube.colourOf()) ? colours.hair() : colours.skin();
                // For example, base 0x804020 with factor 1.5 gives channels 192, 96 and 48, which
                // is 0xC06030.
                rgb = scale(base, cube.factor());
            }
            pose.pushPose();
            // The push comes before apply, so any transform the anchor adds is undone by the pop
            // even when it returns false.
            if (anchor.apply(cube.attach(), cube.lowerBody(), pose)) {
                // rgb carries no alpha, so the top byte is forced to fully opaque.
                cube.part().render(pose, buffers.getBuffer(RenderType.entityCutoutNoCull(cube.texture())),
                        light, overlay, 0xff000000 | rgb);
            }
            pose.popPose();
        }
    }

    /**
     * Multiplies each channel by f, rounds it and caps it at 255. For example, 200 × 2 gives 255,
     * not 400.
     */
    private static int scale(int rgb, float f) {
        int r = Math.min(255, Math.round(((rgb >> 16) & 0xff) * f));
        int g = Math.min(255, Math.round(((rgb >> 8) & 0xff) * f));
        int b = Math.min(255, Math.round((rgb & 0xff) * f));
        return (r << 16) | (g << 8) | b;
    }

    /** Moves the pose onto the given model part; false when the part is hidden and nothing should be drawn. */
    @FunctionalInterface
    public interface Anchor {
        /**
         * Must leave the pose on the part for the given attach point and return true, or return
         * false to skip the cube.
         */
        boolean apply(Looks.Attach attach, boolean lowerBody, PoseStack pose);
    }
}
