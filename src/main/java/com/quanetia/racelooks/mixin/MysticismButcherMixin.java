/*
 * Makes a damage-event lambda in Mysticism's ButcherHandler return pass immediately for entities
 * in a client-side level, so its body runs only for server-level entities.
 */
package com.quanetia.racelooks.mixin;

import dev.architectury.event.EventResult;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "io.github.Memoires.mysticism.handler.skill.ButcherHandler", remap = false)
public abstract class MysticismButcherMixin {

    /**
     * Keeps Mysticism's Butcher handler server-only: on a client level the
     * handler lambda is skipped and the event passes.
     */
    @Inject(
            method = "lambda$init$1(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/damagesource/DamageSource;)Ldev/architectury/event/EventResult;",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void quanetia_racelooks$serverOnly(LivingEntity entity, DamageSource source,
                                                      CallbackInfoReturnable<EventResult> cir) {
        // This tests the entity's level rather than the physical side, so entities of an
        // integrated server still reach the handler.
        if (entity.level().isClientSide()) {
            // Setting a return value on a cancellable injector returns at once, skipping the
            // original lambda body.
            cir.setReturnValue(EventResult.pass());
        }
    }
}
