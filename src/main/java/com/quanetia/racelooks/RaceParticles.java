/*
 * After each client tick, this walks the players in the current level. It ticks fairy wings for
 * players whose look has them and spawns look particles around visible, non-spectator players
 * within 48 blocks of the camera. Every 100 game ticks it asks FairyWings to prune its state. When
 * no level is loaded or the game is paused, nothing runs.
 */
package com.quanetia.racelooks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Purely cosmetic and client-only: spawns a look's particles around nearby players and
 * ticks fairy wings.
 */
public final class RaceParticles {
    private RaceParticles() {}

    /**
     * Compared against squared distance, which avoids a square root. That gives 48 blocks.
     */
    private static final double RANGE_SQ = 48.0 * 48.0;

    @SubscribeEvent
    public static void onTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        if (level == null || mc.isPaused()) return;

        Vec3 camera = mc.gameRenderer.getMainCamera().getPosition();

        for (AbstractClientPlayer player : level.players()) {
            Looks.Look look = Looks.of(player);
            if (look == null) continue;

            // Wings are ticked before the visibility and range checks, so wing state keeps
            // advancing for invisible or distant players.
            if ("fairy".equals(look.wings())) FairyWings.tick(player);

            if (look.particles() == null || player.isInvisible() || player.isSpectator()) continue;
            if (player.distanceToSqr(camera) >= RANGE_SQ) continue;

            // In first person the camera sits inside the head, so own particles stay on the lower half.
            boolean self = player == mc.player && mc.options.getCameraType().isFirstPerson();
            spawn(level, player, look.particles(), self);
        }

        // Runs on game time rather than on this loop, so it also happens when no player has a
        // look.
        if (level.getGameTime() % 100 == 0) FairyWings.prune(level);
    }

    private static void spawn(ClientLevel level, AbstractClientPlayer player, Looks.Particles spec, boolean self) {
        RandomSource r = level.random;
        // rate is a per-tick chance. With 0.25 about one tick in four spawns a particle, with 1 or
        // more every tick does, and with 0 none do.
        if (spec.kinds().isEmpty() || r.nextFloat() >= spec.rate()) return;

        String kind = spec.kinds().get(r.nextInt(spec.kinds().size()));

        // A random point on a ring just outside the hitbox, at a random height, drifting tangentially.
        double a = r.nextDouble() * Math.PI * 2;
        // For a width of 0.6 the radius falls between 0.45 and 0.7 blocks from the player's
        // centre.
        double ring = player.getBbWidth() * 0.5 + 0.15 + r.nextDouble() * 0.25;
        double x = player.getX() + Math.cos(a) * ring;
        // In first person, height is capped at half the hitbox, for example 0.9 of a 1.8-block
        // player, to keep particles out of view.
        double y = player.getY() + r.nextDouble() * player.getBbHeight() * (self ? 0.5 : 0.95);
        double z = player.getZ() + Math.sin(a) * ring;
        // The velocity (−sin a, cos a) × 0.02 is perpendicular to the radius, so particles drift
        // along the ring.
        double tx = -Math.sin(a) * 0.02, tz = Math.cos(a) * 0.02;

        switch (kind) {
            // One spawn in four is a full flame, and the rest are small flames.
            case "fire" -> level.addParticle(
                    r.nextInt(4) == 0 ? ParticleTypes.FLAME : ParticleTypes.SMALL_FLAME,
                    x, y, z, tx, 0.015, tz);
            case "water" -> level.addParticle(
                    r.nextBoolean() ? ParticleTypes.FALLING_WATER : ParticleTypes.DOLPHIN,
                    x, y, z, tx, 0, tz);
            case "earth" -> level.addParticle(
                    new BlockParticleOption(ParticleTypes.FALLING_DUST,
                            (r.nextBoolean() ? Blocks.COARSE_DIRT : Blocks.GRAVEL).defaultBlockState()),
                    x, y, z, 0, 0, 0);
            case "air" -> {
                int pick = r.nextInt(3);
                level.addParticle(
                        pick == 0 ? ParticleTypes.SMALL_GUST
                                : pick == 1 ? ParticleTypes.CLOUD : ParticleTypes.WHITE_ASH,
                        x, y, z, tx * 2, 0.01, tz * 2);
            }
            case "glint" -> level.addParticle(ParticleTypes.END_ROD, x, y, z, 0, 0.01, 0);
            // An unknown kind spawns nothing, but it has still used up the random draws above.
            default -> {}
        }
    }
}
