package com.quanetia.racelooks;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.manasmods.tensura.entity.monster.SlimeEntity;
import io.github.manasmods.tensura.entity.variant.SlimeColor;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

/**
 * Draws a player whose look has a different body - the vanilla skeleton,
 * a Tensura slime - as that body's own entity.
 *
 * <p>The player's own model is cancelled and a stand-in entity rendered in
 * its place, posed from the real player's current animation state. The
 * stand-in is never added to the level.
 */
public final class BodySwap {
    private BodySwap() {}

    private static final Map<Player, LivingEntity> STAND_INS = new WeakHashMap<>();
    /** Which look each stand-in was built for, so changing look rebuilds it. */
    private static final Map<Player, String> STAND_IN_LOOK = new WeakHashMap<>();

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        if (!(event.getEntity() instanceof AbstractClientPlayer player)) return;
        Looks.Look look = Looks.of(player);
        if (look == null || look.body() == null) return;
        LivingEntity standIn = standIn(player, look);
        if (standIn == null) return;

        event.setCanceled(true);
        copyPose(player, standIn);

        PoseStack pose = event.getPoseStack();
        pose.pushPose();

        // Scales the stand-in to the player's standing height.
        float scale = player.getDimensions(Pose.STANDING).height()
                / Math.max(0.1F, standIn.getType().getDimensions().height());
        pose.scale(scale, scale, scale);

        EntityRenderer<? super LivingEntity> renderer = Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(standIn);
        float yaw = Mth.lerp(event.getPartialTick(), player.yRotO, player.getYRot());
        renderer.render(standIn, yaw, event.getPartialTick(), pose,
                event.getMultiBufferSource(), event.getPackedLight());
        pose.popPose();
    }

    private static LivingEntity standIn(AbstractClientPlayer player, Looks.Look look) {
        LivingEntity existing = STAND_INS.get(player);
        if (existing != null && look.key().equals(STAND_IN_LOOK.get(player)) && existing.level() == player.level()) {
            return existing;
        }
        String id = switch (look.body()) {
            case "skeleton" -> "minecraft:skeleton";
            case "metal_slime" -> "tensura:metal_slime";
            // Any body name other than the two above becomes a plain Tensura slime.
            default -> "tensura:slime";
        };
        Entity made = EntityType.byString(id).map(type -> type.create(player.level())).orElse(null);
        // An unknown id, a failed create, or a non-living entity gives null, and the player is
        // then drawn normally.
        if (!(made instanceof LivingEntity living)) return null;

        // Unknown colour names leave the slime's default colour.
        if (living instanceof SlimeEntity slime && look.slimeColor() != null) {
            try { slime.setColor(SlimeColor.valueOf(look.slimeColor())); } catch (IllegalArgumentException ignored) {}
        }
        // Render-only: no AI, no sounds.
        if (living instanceof Mob mob) mob.setNoAi(true);
        living.setSilent(true);

        STAND_INS.put(player, living);
        STAND_IN_LOOK.put(player, look.key());
        return living;
    }

    /** Everything the renderer reads to place and animate a body. */
    private static void copyPose(AbstractClientPlayer p, LivingEntity e) {
        e.setPos(p.getX(), p.getY(), p.getZ());
        // Previous positions and rotations are copied too, so the renderer interpolates between
        // the same two points as the player.
        e.xo = p.xo; e.yo = p.yo; e.zo = p.zo;
        e.setYRot(p.getYRot());
        e.yRotO = p.yRotO;
        e.setXRot(p.getXRot());
        e.xRotO = p.xRotO;
        e.yBodyRot = p.yBodyRot;
        e.yBodyRotO = p.yBodyRotO;
        e.yHeadRot = p.yHeadRot;
        e.yHeadRotO = p.yHeadRotO;
        // Most vanilla body animations are derived from tickCount + partial
        // ticks, so the stand-in lands on the same frame as the player.
        e.tickCount = p.tickCount;
        e.setOnGround(p.onGround());
        e.setPose(p.getPose());
        e.setShiftKeyDown(p.isShiftKeyDown());
        e.setSprinting(p.isSprinting());
        // The walk position has no setter: update adds the gap to it, from the previous speed.
        e.walkAnimation.setSpeed(p.walkAnimation.speed(0));
        e.walkAnimation.update(p.walkAnimation.position() - e.walkAnimation.position(), 1);
        e.walkAnimation.setSpeed(p.walkAnimation.speed());
        e.setCustomName(p.getDisplayName());
        // The name tag is hidden for the local player and for a sneaking player.
        e.setCustomNameVisible(p != Minecraft.getInstance().player && !p.isDiscrete());
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.getType() == EquipmentSlot.Type.ANIMAL_ARMOR) continue;
            e.setItemSlot(slot, p.getItemBySlot(slot).copy());
        }
    }
}
