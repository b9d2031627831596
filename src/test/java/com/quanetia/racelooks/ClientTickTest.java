/*
 * Checks the racelooks client tick. Each simulated tick advances the level's game time and then
 * posts the end-of-tick event, which the mod answers by spawning race particles and advancing wing
 * flaps. Particles are matched to players by x distance alone, since the players are spread along
 * x. Wing state is read through the vertices drawn with the fairy wing texture.
 */
package com.quanetia.racelooks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanetia.TestGame;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientTickTest {
    private final ClientLevel level = Minecraft.getInstance().level;

    @BeforeEach
    void shippedLooks() {
        // Each case starts from the mod's own looks file, because other classes reload different
        // packs into the same JVM.
        TestGame.reload(Path.of("src/main/resources"));
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Advanced before each post, so every event sees a new game time.
            level.gameTime++;
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
    }

    private List<ClientLevel.Particle> around(AbstractClientPlayer player) {
        // Matches within one block on x only; the players stand 5 or more blocks apart, so no
        // particle is counted for two of them.
        return level.particles.stream().filter(p -> Math.abs(p.x() - player.getX()) < 1).toList();
    }

    @Test
    void particlesOnlyAroundVisiblePlayersNearTheCamera() {
        var near = TestGame.player("tensura:salamander");
        var invisible = TestGame.player("tensura:salamander");
        var far = TestGame.player("tensura:salamander");
        near.setPos(20, 0, 0);
        invisible.setPos(25, 0, 0);
        invisible.setInvisible(true);
        far.setPos(60, 0, 0);
        tick(20);
        // Twenty ticks give exactly twenty particles by the player at x 20, one per tick. The
        // invisible player at 25 and the one at 60 get none.
        assertEquals(20, around(near).size());
        assertTrue(around(near).stream().allMatch(p -> Set.of(ParticleTypes.FLAME, ParticleTypes.SMALL_FLAME).contains(p.options())));
        assertTrue(around(invisible).isEmpty());
        assertTrue(around(far).isEmpty());
    }

    @Test
    void wingsFlapFasterAirborneAndForgetPlayersGoneFromTheLevel() {
        var resting = TestGame.player("tensura:fairy");
        var flying = TestGame.player("tensura:fairy");
        flying.setOnGround(false);
        // Pinned to 1 so both fairies tick from the same game time, whatever earlier cases left.
        level.gameTime = 1;
        tick(5);
        List<?> restingWings = TestGame.drawn(TestGame.draw(resting), "textures/part/wings_fairy.png");
        assertEquals(16, restingWings.size());
        // After the same five ticks the airborne fairy's wing vertices differ from the grounded
        // one's.
        assertNotEquals(restingWings, TestGame.drawn(TestGame.draw(flying), "textures/part/wings_fairy.png"));

        // Gone at a pruning tick, the flyer's state goes; back again he flaps like one never ticked.
        var fresh = TestGame.player("tensura:fairy");
        level.players().remove(flying);
        level.players().remove(fresh);
        // Both the flyer and a fairy that never ticked are out of the level for these 100 ticks.
        // Within them, the flyer's stored flap state must be dropped.
        tick(100);
        level.players().add(flying);
        // Equal vertices mean the returning flyer starts from the same state as a fairy that was
        // never ticked.
        assertEquals(TestGame.drawn(TestGame.draw(fresh), "textures/part/wings_fairy.png"),
                TestGame.drawn(TestGame.draw(flying), "textures/part/wings_fairy.png"));
    }
}
