// Stands in for Epic Fight's patched living renderer: draws its patched layers with the entity's patch and pose array.
package yesman.epicfight.client.renderer.patched.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.layer.PatchedLayer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@SuppressWarnings({"rawtypes", "unchecked"})
public class PatchedLivingEntityRenderer extends PatchedEntityRenderer {
    private final Map<Class<?>, PatchedLayer> layers = new LinkedHashMap<>();

    public void addPatchedLayer(Class<?> originalLayer, PatchedLayer<?, ?, ?, ?> layer) {
        layers.put(originalLayer, layer);
    }

    // This stub only runs the patched layers, while Epic Fight's renderer also draws the entity's
    // mesh.
    public void render(LivingEntity entity, LivingEntityPatch<LivingEntity> patch, OpenMatrix4f[] poses, PoseStack pose,
                       MultiBufferSource buffers, int light, float partialTicks) {
        for (PatchedLayer layer : layers.values()) {
            layer.render(patch, entity, pose, buffers, light, poses, entity.tickCount + partialTicks, partialTicks);
        }
    }
}
