// Stands in for Minecraft's player model: head, body, arms (wide or slim) and legs.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
    private final ModelPart root;
    public final ModelPart head, body, rightArm, leftArm;

    /**
     * Builds its own mesh with no outer layers (hat, jacket, sleeves, trouser legs), whereas
     * Minecraft's PlayerModel is given a baked root that includes them.
     */
    public PlayerModel(boolean slim) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition r = mesh.getRoot();
        int arm = slim ? 3 : 4;
        float armY = slim ? 2.5F : 2;
        r.addOrReplaceChild("head", CubeListBuilder.create().addBox(-4, -8, -4, 8, 8, 8), PartPose.ZERO);
        r.addOrReplaceChild("body", CubeListBuilder.create().addBox(-4, 0, -2, 8, 12, 4), PartPose.ZERO);
        r.addOrReplaceChild("right_arm", CubeListBuilder.create().addBox(1 - arm, -2, -2, arm, 12, 4), PartPose.offset(-5, armY, 0));
        r.addOrReplaceChild("left_arm", CubeListBuilder.create().addBox(-1, -2, -2, arm, 12, 4), PartPose.offset(5, armY, 0));
        r.addOrReplaceChild("right_leg", CubeListBuilder.create().addBox(-2, 0, -2, 4, 12, 4), PartPose.offset(-1.9F, 12, 0));
        r.addOrReplaceChild("left_leg", CubeListBuilder.create().addBox(-2, 0, -2, 4, 12, 4), PartPose.offset(1.9F, 12, 0));
        root = LayerDefinition.create(mesh, 64, 64).bakeRoot();
        head = root.getChild("head");
        body = root.getChild("body");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
    }

    @Override
    public void renderToBuffer(PoseStack pose, VertexConsumer buffer, int light, int overlay, int colour) {
        root.render(pose, buffer, light, overlay, colour);
    }
}
