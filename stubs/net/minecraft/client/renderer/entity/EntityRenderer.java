// Stands in for Minecraft's entity renderer: draws one box the entity type's size, textured after the type.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.manasmods.tensura.entity.monster.SlimeEntity;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class EntityRenderer<T extends Entity> {
    /**
     * Minecraft's base renderer draws only the name tag; here every entity becomes one textured
     * box sized from its type.
     */
    public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        ResourceLocation texture = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/entity/" + id.getPath() + ".png");
        float w = entity.getBbWidth() * 16, h = entity.getBbHeight() * 16;
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("box", CubeListBuilder.create().addBox(-w / 2, 0, -w / 2, w, h, w), PartPose.ZERO);
        int colour = entity instanceof SlimeEntity slime ? 0xFF000000 | slime.getColor().rgb : -1;
        LayerDefinition.create(mesh, 64, 64).bakeRoot()
                .render(pose, buffers.getBuffer(RenderType.entityCutoutNoCull(texture)), light, 10 << 16, colour);
    }
}
