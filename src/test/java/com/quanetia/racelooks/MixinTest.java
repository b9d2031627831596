/*
 * Calls each racelooks mixin handler reflectively on bare anonymous instances. Operation lambdas
 * play the wrapped calls, so the test can record what happens inside them. The cases cover the
 * tinted skin and body alpha, Epic Fight's render hook being skipped during the portrait, the race
 * preview set around portraits in the reincarnation screen and the race carousel, and the butcher
 * handler that passes only on client levels.
 */
package com.quanetia.racelooks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.quanetia.TestGame;
import com.quanetia.racelooks.mixin.EpicFightRenderEngineMixin;
import com.quanetia.racelooks.mixin.LivingEntityRendererMixin;
import com.quanetia.racelooks.mixin.MysticismButcherMixin;
import com.quanetia.racelooks.mixin.OverlayHandlerMixin;
import com.quanetia.racelooks.mixin.PlayerRendererMixin;
import com.quanetia.racelooks.mixin.RaceCarouselMixin;
import com.quanetia.racelooks.mixin.ReincarnationScreenMixin;

import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Calls each mixin handler as the injected code would; the game's loader applies them, which can't run here. */
class MixinTest {
    /**
     * Finds the handler by its name alone, taking the first declared method with that name. An
     * exception thrown inside it is unwrapped so the caller sees it directly.
     */
    private static Object call(Class<?> mixin, Object self, String handler, Object... args) {
        try {
            Method m = Arrays.stream(mixin.getDeclaredMethods()).filter(x -> x.getName().equals(handler)).findFirst().orElseThrow();
            m.setAccessible(true);
            return m.invoke(self, args);
        } catch (InvocationTargetException e) {
            throw (RuntimeException) e.getCause();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void theBodyWearsTheTintedSkinAndTheLooksAlpha() {
        TestGame.reload(Path.of("src/main/resources"));
        var lizard = TestGame.player("tensura:lizardman");
        TestGame.paintSkin(lizard, 0xC08040, 0x402010);
        // The returnable starts out holding the plain skin, as the original getTextureLocation
        // returns it.
        var cir = new CallbackInfoReturnable<>("getTextureLocation", true, lizard.getSkin().texture());
        call(PlayerRendererMixin.class, new PlayerRendererMixin() {}, "quanetia_racelooks$tintedSkin", lizard, cir);
        NativeImage tinted = new NativeImage(64, 64, false);
        // Binding and then downloading reads the tinted texture's pixels back.
        Minecraft.getInstance().getTextureManager().getTexture(cir.getReturnValue()).bind();
        // Face: 192×0.4 + 90×0.6 = 130.8 rounds to 0x83, 128 gives 147.2 to 0x93, and 64 gives
        // 73.6 to 0x4A, so ABGR reads 0xFF4A9383.
        tinted.downloadTexture(0, false);
        // The face (192, 128, 64) keeps 40% and takes 60% of the tint (90, 160, 80); the hair stays (ABGR).
        assertEquals(0xFF4A9383, tinted.getPixelRGBA(9, 13));
        // The hair pixel keeps 0x402010, read back in ABGR as 0xFF102040.
        assertEquals(0xFF102040, tinted.getPixelRGBA(9, 2));

        List<Integer> colours = new ArrayList<>();
        Operation<Void> drawBody = args -> {
            // Plays the body draw by recording what the alpha handler makes of opaque white, -1
            // being 0xFFFFFFFF.
            colours.add((Integer) call(LivingEntityRendererMixin.class, new LivingEntityRendererMixin() {}, "quanetia_racelooks$bodyAlpha", -1));
            return null;
        };
        // The wrapped render runs drawBody inside, so the spirit look's alpha turns the alpha byte
        // 0xFF into 0x80.
        call(PlayerRendererMixin.class, new PlayerRendererMixin() {}, "quanetia_racelooks$bodyAlpha",
                TestGame.player("tensura:spirit"), 0F, 0F, new PoseStack(), null, 0, drawBody);
        // Run again after the wrapper has returned, the colour comes back as -1, showing the alpha
        // was reset.
        drawBody.call();
        assertEquals(List.of(0x80FFFFFF, -1), colours);
    }

    @Test
    void thePortraitSkipsEpicFightsHookOnlyWhileItDrawsAlsoWhenItThrows() {
        var engine = new EpicFightRenderEngineMixin() {};
        List<Boolean> cancelled = new ArrayList<>();
        // Plays Epic Fight's pre-render event: it calls the engine handler with a fresh
        // cancellable callback and records whether the callback was cancelled.
        Operation<Void> hook = args -> {
            var ci = new CallbackInfo("epicfight$renderLivingPre", true);
            call(EpicFightRenderEngineMixin.class, engine, "quanetia_racelooks$vanillaPortrait", null, ci);
            cancelled.add(ci.isCancelled());
            return null;
        };
        // The portrait fires the hook once while drawing and then throws, so the flag must be
        // cleared on the exceptional path too.
        Operation<Void> portrait = args -> {
            hook.call();
            throw new IllegalStateException("portrait failed");
        };
        // The portrait handler lets the failure through; the hook that ran inside it was
        // cancelled.
        assertThrows(IllegalStateException.class, () -> call(OverlayHandlerMixin.class, null, "quanetia_racelooks$vanillaPortrait",
                null, 0F, 0F, 0F, 0F, 0F, 0F, 0F, false, null, portrait));
        // Called once the portrait has ended, the hook runs normally, which records the false.
        hook.call();
        assertEquals(List.of(true, false), cancelled);
    }

    @Test
    void previewsWearTheChosenRaceOnlyDuringThePortrait() throws ReflectiveOperationException {
        // Registering both races gives ManasRace objects whose ids the preview reports.
        ManasRace ogre = RaceAPI.getRaceRegistry().register(ResourceLocation.parse("tensura:ogre"));
        ManasRace fairy = RaceAPI.getRaceRegistry().register(ResourceLocation.parse("tensura:fairy"));
        List<ResourceLocation> seen = new ArrayList<>();
        Operation<Void> portrait = args -> {
            seen.add(Looks.previewRace);
            return null;
        };

        // The selected race is fixed to the ogre, so the screen's portrait should see
        // tensura:ogre.
        var screen = new ReincarnationScreenMixin() {
            @Override
            protected ManasRace getSelectedRace() {
                return ogre;
            }
        };
        call(ReincarnationScreenMixin.class, screen, "quanetia_racelooks$preview", null, 0, 0, 0, 0, 0, 0F, 0F, 0F, null, portrait);

        // The carousel pairs its cards with the race pool by index.
        var carousel = new RaceCarouselMixin() {};
        Object first = new Object(), second = new Object();
        var races = RaceCarouselMixin.class.getDeclaredField("races");
        races.setAccessible(true);
        // The carousel's private card list is filled by reflection with two plain objects.
        races.set(carousel, List.of(first, second));
        // The pool handler takes ogre and fairy, pairing them with the two cards in order.
        call(RaceCarouselMixin.class, carousel, "quanetia_racelooks$pool", List.of(ogre, fairy), null, null);
        // The second card pairs with fairy; an unknown card pairs with no race, so its portrait
        // sees null.
        for (Object card : List.of(second, new Object())) {
            call(RaceCarouselMixin.class, carousel, "quanetia_racelooks$card", null, null, card, 0F, 0F, 0F, 0F, 0F, 0, 0, null);
            call(RaceCarouselMixin.class, carousel, "quanetia_racelooks$preview", null, 0, 0, 0, 0, 0, 0F, 0F, 0F, null, portrait);
        }
        assertEquals(Arrays.asList(ResourceLocation.parse("tensura:ogre"), ResourceLocation.parse("tensura:fairy"), null), seen);
        // After every portrait, previewRace is back to null.
        assertNull(Looks.previewRace);
    }

    @Test
    void theButcherHandlerPassesOnClientLevelsOnly() {
        for (boolean client : new boolean[]{true, false}) {
            var cir = new CallbackInfoReturnable<EventResult>("lambda$init$1", true);
            call(MysticismButcherMixin.class, null, "quanetia_racelooks$serverOnly", new LivingEntity(EntityType.PLAYER, new Level(client)), null, cir);
            // On a client level the handler returns pass; on a server level it leaves the return
            // value unset, so it reads null.
            assertEquals(client ? EventResult.pass() : null, cir.getReturnValue());
        }
    }
}
