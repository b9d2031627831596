package com.quanetia.racelooks;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * A fish tail hanging from the hips down past the feet, ending in a flat fin.
 * It sways side to side, and more while the wearer moves.
 */
public final class MermaidTail {
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(RaceLooks.MODID, "textures/part/tail_mermod.png");
    private static final MermaidTail INSTANCE = new MermaidTail();

    /** Segment lengths in pixels; each hangs under the one before, so sway adds up toward the fin. */
    private static final float SEGMENT = 4;
    private static final int SEGMENTS = 4;

    private final ModelPart root;
    private final ModelPart[] segments = new ModelPart[SEGMENTS];

    private MermaidTail() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition parent = mesh.getRoot();
        for (int i = 0; i < SEGMENTS; i++) {
            // Each segment narrows by 1.5 pixels; the first starts at the hips, 12 below the neck.
            float w = 8 - i * 1.5F;
            parent = parent.addOrReplaceChild("segment" + i, CubeListBuilder.create().texOffs(0, i * 8)
                    .addBox(-w / 2, 0, -2, w, SEGMENT, 4), PartPose.offset(0, i == 0 ? 12 : SEGMENT, 0));
        }
        // Four segments end 4 pixels below the feet; the fin adds 6 more.
        parent.addOrReplaceChild("fin", CubeListBuilder.create().texOffs(32, 0)
                .addBox(-5, 0, 0, 10, 6, 0), PartPose.offset(0, SEGMENT, 0));
        root = LayerDefinition.create(mesh, 64, 64).bakeRoot();
        ModelPart part = root;
        for (int i = 0; i < SEGMENTS; i++) segments[i] = part = part.getChild("segment" + i);
    }

    public static MermaidTail get() {
        return INSTANCE;
    }

    public void render(PoseStack pose, MultiBufferSource buffers, int light, int overlay, Player player,
                       RaceLookLayer.Anchor anchor, float limbSwing, float limbSwingAmount, float partialTick,
                       float ageInTicks) {
        for (int i = 0; i < SEGMENTS; i++) {
            // A slow idle sway runs down the tail a little behind each segment; walking adds a
            // stronger swing at the walk's own pace.
            segments[i].zRot = (float) (Math.sin(ageInTicks * 0.1F - i * 0.6F) * 0.06F
                    + Math.sin(limbSwing * 0.6662F - i * 0.6F) * limbSwingAmount * 0.3F);
        }
        // The tail replaces the legs, so it follows the lower body (Epic Fight anchors it to the hips).
        pose.pushPose();
        if (anchor.apply(Looks.Attach.BODY, true, pose)) {
            VertexConsumer buffer = buffers.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
            root.render(pose, buffer, light, overlay);
        }
        pose.popPose();
    }
}
