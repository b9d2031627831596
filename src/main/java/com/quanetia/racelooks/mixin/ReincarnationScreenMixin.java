/*
 * Publishes the registry id of the reincarnation screen's selected race in Looks.previewRace only
 * while renderBg draws its player portrait, then clears it, so code reading that field during the
 * draw sees the current selection.
 */
package com.quanetia.racelooks.mixin;

import com.quanetia.racelooks.Looks;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.client.screen.ReincarnationScreen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ReincarnationScreen.class)
public abstract class ReincarnationScreenMixin {

    /**
     * Shadow of the screen's own getter for the race chosen in the list.
     */
    @Shadow(remap = false)
    protected abstract ManasRace getSelectedRace();

    @WrapOperation(
            method = "renderBg",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/screens/inventory/InventoryScreen;renderEntityInInventoryFollowsMouse(Lnet/minecraft/client/gui/GuiGraphics;IIIIIFFFLnet/minecraft/world/entity/LivingEntity;)V"))
    private void quanetia_racelooks$preview(GuiGraphics g, int x0, int y0, int x1, int y1, int scale,
                                            float yOff, float mouseX, float mouseY, LivingEntity entity,
                                            Operation<Void> original) {
        ManasRace race;
        // Any Throwable from the getter counts as no selection, so the portrait still draws
        // without a preview race.
        try {
            race = getSelectedRace();
        } catch (Throwable t) {
            race = null;
        }
        // With no selection the field is set to null rather than left at an earlier value.
        Looks.previewRace = race == null ? null : RaceAPI.getRaceRegistry().getId(race);
        try {
            original.call(g, x0, y0, x1, y1, scale, yOff, mouseX, mouseY, entity);
        } finally {
            // The reset runs even if rendering throws, keeping the preview from leaking into other
            // entity renders.
            Looks.previewRace = null;
        }
    }
}
