// Stands in for Minecraft's client level: its players, game time and the particles added.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final List<AbstractClientPlayer> players = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public long gameTime;

    public ClientLevel() {
        super(true);
    }

    public List<AbstractClientPlayer> players() {
        return players;
    }

    /**
     * Only players are searched; Minecraft finds any loaded entity.
     */
    public Entity getEntity(int id) {
        return players.stream().filter(p -> p.getId() == id).findFirst().orElse(null);
    }

    public long getGameTime() {
        return gameTime;
    }

    /**
     * Velocity is dropped; Minecraft passes it to the particle.
     */
    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(options, x, y, z));
    }

    public record Particle(ParticleOptions options, double x, double y, double z) {}
}
