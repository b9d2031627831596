// Stands in for Minecraft's entity model.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    public abstract void renderToBuffer(PoseStack pose, VertexConsumer buffer, int light, int overlay, int colour);
}
