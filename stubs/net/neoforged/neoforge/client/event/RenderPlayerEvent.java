// Stands in for NeoForge's player render events.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Extends Event directly and carries no renderer; NeoForge's extends PlayerEvent and also exposes
 * getRenderer().
 */
public abstract class RenderPlayerEvent extends Event {
    private final Player player;
    private final float partialTick;
    private final PoseStack poseStack;
    private final MultiBufferSource buffers;
    private final int light;

    protected RenderPlayerEvent(Player player, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        this.player = player;
        this.partialTick = partialTick;
        this.poseStack = poseStack;
        this.buffers = buffers;
        this.light = light;
    }

    public Player getEntity() { return player; }
    public float getPartialTick() { return partialTick; }
    public PoseStack getPoseStack() { return poseStack; }
    public MultiBufferSource getMultiBufferSource() { return buffers; }
    public int getPackedLight() { return light; }

    public static class Pre extends RenderPlayerEvent implements ICancellableEvent {
        public Pre(Player player, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
            super(player, partialTick, poseStack, buffers, light);
        }
    }
}
