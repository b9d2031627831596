// Stands in for Epic Fight's patched layer.
package yesman.epicfight.client.renderer.patched.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public abstract class PatchedLayer<E extends LivingEntity, T extends LivingEntityPatch<E>, M extends EntityModel<E>, R extends RenderLayer<E, M>> {
    public void render(T patch, E entity, PoseStack pose, MultiBufferSource buffers, int light, OpenMatrix4f[] poses,
                       float age, float partialTicks) {
        // This stub always passes a null original layer and zero head yaw and pitch; Epic Fight
        // passes the caller's values.
        renderLayer(patch, entity, null, pose, buffers, light, poses, age, 0, 0, partialTicks);
    }

    protected abstract void renderLayer(T patch, E entity, R layer, PoseStack pose, MultiBufferSource buffers, int light,
                                        OpenMatrix4f[] poses, float age, float netHeadYaw, float headPitch, float partialTicks);
}
