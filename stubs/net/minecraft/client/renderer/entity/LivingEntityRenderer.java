// Stands in for Minecraft's living entity renderer: the model in model space, then each layer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>>
        extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected final M model;
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(M model) {
        this.model = model;
    }

    @Override
    public M getModel() {
        return model;
    }

    public boolean addLayer(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    public abstract ResourceLocation getTextureLocation(T entity);

    public static int getOverlayCoords(LivingEntity entity, float whiteOverlayProgress) {
        // Always uses the not-hurt row, 10; Minecraft picks another row while the entity is hurt
        // or dying.
        return (int) (whiteOverlayProgress * 15) | 10 << 16;
    }

    @Override
    public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.pushPose();
        pose.scale(-1, -1, 1);
        pose.translate(0, -1.501F, 0);
        int overlay = getOverlayCoords(entity, 0);
        // Drawn without setupAnim or body rotation, which Minecraft's render applies before this.
        model.renderToBuffer(pose, buffers.getBuffer(RenderType.entityTranslucent(getTextureLocation(entity))), light, overlay, -1);
        float limbSwing = entity.walkAnimation.position(partialTick), amount = entity.walkAnimation.speed(partialTick);
        for (RenderLayer<T, M> layer : layers) {
            layer.render(pose, buffers, light, entity, limbSwing, amount, partialTick, entity.tickCount + partialTick, 0, 0);
        }
        pose.popPose();
    }
}
