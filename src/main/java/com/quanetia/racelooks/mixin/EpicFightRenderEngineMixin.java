/*
 * Cancels Epic Fight's pre-render listener for living entities while Looks.vanillaPortrait is
 * raised, which OverlayHandlerMixin does only around Tensura's overlay portrait call.
 */
package com.quanetia.racelooks.mixin;

import com.quanetia.racelooks.Looks;

import net.neoforged.neoforge.client.event.RenderLivingEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "yesman.epicfight.client.events.engine.RenderEngine", remap = false)
public abstract class EpicFightRenderEngineMixin {
    @Inject(method = "epicfight$renderLivingPre", at = @At("HEAD"), cancellable = true, remap = false)
    private void quanetia_racelooks$vanillaPortrait(RenderLivingEvent.Pre<?, ?> event, CallbackInfo ci) {
        // The static flag is true only during that wrapped call, so every other entity render
        // keeps the listener.
        if (Looks.vanillaPortrait) {
            ci.cancel();
        }
    }
}
