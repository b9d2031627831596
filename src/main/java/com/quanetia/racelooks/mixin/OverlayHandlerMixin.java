/*
 * Raises the static Looks.vanillaPortrait flag only while Tensura's overlay draws the
 * mouse-following player model, letting other mixins such as the Epic Fight one tell that portrait
 * apart from ordinary entity renders.
 */
package com.quanetia.racelooks.mixin;

import com.quanetia.racelooks.Looks;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import io.github.manasmods.tensura.handler.client.OverlayHandler;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = OverlayHandler.class, remap = false)
public abstract class OverlayHandlerMixin {

    /**
     * The wrapper receives the call's arguments plus an Operation for the original call, which it
     * forwards unchanged.
     */
    @WrapOperation(
            method = "renderPlayer",
            remap = false,
            at = @At(value = "INVOKE",
                    target = "Lio/github/manasmods/tensura/util/client/RenderHelper;renderEntityInInventoryFollowsMouse(Lnet/minecraft/client/gui/GuiGraphics;FFFFFFFZLnet/minecraft/world/entity/LivingEntity;)V"))
    private static void quanetia_racelooks$vanillaPortrait(
            GuiGraphics g, float x0, float y0, float x1, float y1, float scale, float mouseX, float mouseY,
            boolean flag, LivingEntity entity, Operation<Void> original) {
        Looks.vanillaPortrait = true;
        // The finally block lowers the flag even if rendering throws; otherwise every later entity
        // render would keep skipping Epic Fight's listener.
        try {
            original.call(g, x0, y0, x1, y1, scale, mouseX, mouseY, flag, entity);
        } finally {
            Looks.vanillaPortrait = false;
        }
    }
}
