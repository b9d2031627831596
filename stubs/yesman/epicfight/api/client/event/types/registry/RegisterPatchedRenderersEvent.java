// Stands in for Epic Fight's patched renderer registry event: the patched renderers by entity type.
package yesman.epicfight.api.client.event.types.registry;

import java.util.Map;

import net.minecraft.world.entity.EntityType;

import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;

public class RegisterPatchedRenderersEvent {
    private final Map<EntityType<?>, PatchedEntityRenderer> renderers;

    public RegisterPatchedRenderersEvent(Map<EntityType<?>, PatchedEntityRenderer> renderers) {
        this.renderers = renderers;
    }

    public PatchedEntityRenderer get(EntityType<?> type) {
        return renderers.get(type);
    }
}
