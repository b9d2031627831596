// Stands in for Minecraft's entity render dispatcher: every entity gets the plain box renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return new EntityRenderer<T>();
    }
}
