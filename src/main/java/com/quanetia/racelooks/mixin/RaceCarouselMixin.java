/*
 * Lets each card in the Great Sage race carousel preview its own race. load keeps a copy of the
 * race pool, open records the card it is about to draw, and the wrapped portrait call finds that
 * card's index in the shadowed races list and takes the pool entry at the same index. Its registry
 * id is placed in Looks.previewRace only for the length of the portrait draw. This depends on load
 * running before open and on the pool and races sharing order.
 */
package com.quanetia.racelooks.mixin;

import com.quanetia.racelooks.Looks;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "dev.dedek.greatsage.client.RaceCarousel", remap = false)
public abstract class RaceCarouselMixin {

    /**
     * Cards are matched against this list by identity, never by equality.
     */
    @Shadow(remap = false) @Final private List<?> races;

    /** Copy of the race pool passed to load, indexed like the cards. */
    @Unique
    private List<ManasRace> quanetia_racelooks$pool = List.of();
    /** The card currently being drawn by open. */
    @Unique
    private Object quanetia_racelooks$card;

    @Inject(method = "load", at = @At("HEAD"), remap = false)
    private void quanetia_racelooks$pool(List<ManasRace> pool, Player player, CallbackInfo ci) {
        // List.copyOf takes an unmodifiable snapshot, so later changes to the caller's list cannot
        // shift indices; it throws on a null pool or null entries.
        this.quanetia_racelooks$pool = List.copyOf(pool);
    }

    @Inject(method = "open", at = @At("HEAD"), remap = false)
    private void quanetia_racelooks$card(GuiGraphics g, Font font, @Coerce Object card,
                                         float left, float top, float right, float bottom,
                                         float scale, int mouseX, int mouseY, CallbackInfo ci) {
        this.quanetia_racelooks$card = card;
    }

    /**
     * Sets the preview race to the race of the card being drawn while its
     * portrait renders.
     */
    @WrapOperation(
            method = "open",
            remap = false,
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/screens/inventory/InventoryScreen;renderEntityInInventoryFollowsMouse(Lnet/minecraft/client/gui/GuiGraphics;IIIIIFFFLnet/minecraft/world/entity/LivingEntity;)V"))
    private void quanetia_racelooks$preview(GuiGraphics g, int x0, int y0, int x1, int y1, int scale,
                                            float yOff, float mouseX, float mouseY, LivingEntity entity,
                                            Operation<Void> original) {
        ManasRace race = null;
        // The loop stops at the shorter list, so a short pool cannot overflow; for a pool [A, B,
        // C] and the drawn card at index 2, race becomes C, and an unmatched card leaves null.
        for (int i = 0; i < races.size() && i < quanetia_racelooks$pool.size(); i++) {
            if (races.get(i) == quanetia_racelooks$card) {
                race = quanetia_racelooks$pool.get(i);
                break;
            }
        }
        // A null race also clears the field, so no earlier card's id lingers.
        Looks.previewRace = race == null ? null : RaceAPI.getRaceRegistry().getId(race);
        try {
            original.call(g, x0, y0, x1, y1, scale, yOff, mouseX, mouseY, entity);
        } finally {
            // Both fields are reset so the card is held for only one draw and later renders see no
            // preview.
            Looks.previewRace = null;
            this.quanetia_racelooks$card = null;
        }
    }
}
