/*
 * Checks how looks are drawn through the wide player renderer, read back as vertices filtered by
 * texture path. Three cases are covered: the ogre's coloured cubes, whose colours are fixed or
 * sampled from the skin and which disappear with their model part or with an invisible player; the
 * body swap, in which some races are drawn as another entity at player height; and the merfolk
 * tail. Every case reloads the shipped looks first.
 */
package com.quanetia.racelooks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanetia.TestGame;

import io.github.manasmods.tensura.entity.monster.SlimeEntity;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.MultiBufferSource.BufferSource.Vertex;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LookRenderTest {
    @BeforeEach
    void shippedLooks() {
        TestGame.reload(Path.of("src/main/resources"));
    }

    private static Set<Integer> colours(List<Vertex> vertices) {
        // A set, so only the distinct colours count, not how many vertices carry each.
        return vertices.stream().map(Vertex::colour).collect(Collectors.toSet());
    }

    @Test
    void cubesTakeFixedOrSkinColoursAndFollowTheirParts() {
        var ogre = TestGame.player("tensura:ogre");
        // Painted so that the skin-sampled cubes have known face and hair colours to derive from.
        TestGame.paintSkin(ogre, 0xC08040, 0x402010);
        List<Vertex> cubes = TestGame.drawn(TestGame.draw(ogre), "textures/part/white.png");
        // Horn fixed, hair 0x402010 x 0.8, skin 0xC08040 x 1.2 (capped at 255).
        assertEquals(Set.of(0xFFEBE1C8, 0xFF331A0D, 0xFFE69A4D), colours(cubes));
        // The right arm sits at -x in model space, which the renderer's flip turns to +x.
        assertTrue(cubes.stream().filter(v -> v.colour() == 0xFFE69A4D).allMatch(v -> v.x() > 0.2F));

        var model = TestGame.WIDE.getModel();
        // Hiding the head part must also hide the cubes attached to it. It is restored in finally
        // because the renderer is shared by every case in the JVM.
        model.head.visible = false;
        try {
            cubes = TestGame.drawn(TestGame.draw(ogre), "textures/part/white.png");
        } finally {
            model.head.visible = true;
        }
        // Only the skin-coloured arm cube remains; the horn and hair cubes went with the head.
        assertEquals(Set.of(0xFFE69A4D), colours(cubes));

        ogre.setInvisible(true);
        // An invisible player gets no look cubes at all.
        assertTrue(TestGame.drawn(TestGame.draw(ogre), "textures/part/white.png").isEmpty());
    }

    @Test
    void bodySwapDrawsTheBodyAtPlayerHeightInsteadOfThePlayer() throws ReflectiveOperationException {
        var skeleton = TestGame.player("tensura:skeleton");
        List<Vertex> drawn = TestGame.draw(skeleton);
        // Every vertex uses the skeleton texture, so the player's own body is not drawn.
        assertEquals(drawn, TestGame.drawn(drawn, "textures/entity/skeleton.png"));
        // The top vertex sits at 1.8, although TestGame registers the skeleton type as 1.99 tall.
        assertEquals(1.8F, (float) drawn.stream().mapToDouble(Vertex::y).max().orElseThrow(), 1e-4);
        // A walking player's body swings its limbs from the same walk position.
        skeleton.walkAnimation.update(0.5F, 1);
        TestGame.draw(skeleton);
        var standIns = BodySwap.class.getDeclaredField("STAND_INS");
        standIns.setAccessible(true);
        // STAND_INS is BodySwap's private map of bodies keyed by player. The skeleton kept there
        // shows the same walk position of 0.5 as the player.
        assertEquals(0.5F, ((Map<?, LivingEntity>) standIns.get(null)).get(skeleton).walkAnimation.position(1));

        // Every slime vertex carries a single colour.
        assertEquals(Set.of(0xFF59C93C), colours(TestGame.drawn(TestGame.draw(TestGame.player("tensura:slime")), "textures/entity/slime.png")));

        // Without its entity type the body can't be made, and the player is drawn as himself.
        var metal = TestGame.player("tensura:metal_slime");
        assertTrue(TestGame.drawn(TestGame.draw(metal), "textures/entity/metal_slime.png").isEmpty());
        // No metal_slime type exists yet, so no body vertices appear and the player's own skin
        // gives its 48 vertices.
        assertEquals(48, TestGame.drawn(TestGame.draw(metal), "skins/tensura_metal_slime").size());
        // Registering the type afterwards is enough: the next draw builds the body, so the earlier
        // failed lookup is not remembered.
        EntityType.register("tensura:metal_slime", SlimeEntity::new, 0.5F, 0.5F);
        drawn = TestGame.draw(metal);
        assertEquals(drawn, TestGame.drawn(drawn, "textures/entity/metal_slime.png"));
    }

    @Test
    void theTailHangsFromTheHipsPastTheFeetAndSways() {
        var merfolk = TestGame.player("tensura:merfolk");
        List<Vertex> tail = TestGame.drawn(TestGame.draw(merfolk), "textures/part/tail_mermod.png");
        // The top sits at 0.75 and the lowest vertex drops below 0, past the feet, with 16 pixels
        // of segments and a 6-pixel fin hanging under the hips.
        assertEquals(0.75F, (float) tail.stream().mapToDouble(Vertex::y).max().orElseThrow(), 0.05F);
        assertTrue(tail.stream().mapToDouble(Vertex::y).min().orElseThrow() < 0);
        merfolk.tickCount = 20;
        // Changing tickCount alone changes the tail's vertices through its idle sway, although the
        // player is not moving.
        assertNotEquals(tail, TestGame.drawn(TestGame.draw(merfolk), "textures/part/tail_mermod.png"));
    }
}
