/*
 * Feeds a player's race look into the body draw through two player-renderer hooks. The skin
 * texture is swapped for a tinted copy. For the length of one render call, the static
 * Looks.bodyAlpha holds the look's alpha so the living-entity hook can scale the body colour. The
 * alpha returns to 1 whether the draw returns or throws, so entities drawn later are opaque again.
 */
package com.quanetia.racelooks.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.quanetia.racelooks.Looks;
import com.quanetia.racelooks.SkinTint;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerRenderer.class)
public abstract class PlayerRendererMixin {

    /** The body draws with the look's tinted skin; a look without a tint keeps the plain skin. */
    @Inject(method = "getTextureLocation(Lnet/minecraft/client/player/AbstractClientPlayer;)Lnet/minecraft/resources/ResourceLocation;",
            at = @At("RETURN"), cancellable = true)
    private void quanetia_racelooks$tintedSkin(AbstractClientPlayer player, CallbackInfoReturnable<ResourceLocation> cir) {
        Looks.Look look = Looks.of(player);
        // Only a player with a look changes the result; for any other, the value the original
        // method returned stands.
        if (look != null) cir.setReturnValue(SkinTint.tinted(player, look));
    }

    /** Holds the look's alpha while this player is drawn; LivingEntityRendererMixin gives it to the body. */
    @WrapMethod(method = "render(Lnet/minecraft/client/player/AbstractClientPlayer;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V")
    private void quanetia_racelooks$bodyAlpha(AbstractClientPlayer player, float yaw, float partialTick, PoseStack pose,
                                             MultiBufferSource buffers, int light, Operation<Void> original) {
        Looks.Look look = Looks.of(player);
        // Set before the original render runs, because the body colour is read inside it. A player
        // without a look gets 1, which leaves the colour's alpha byte as it was.
        Looks.bodyAlpha = look == null ? 1 : look.alpha();
        try {
            original.call(player, yaw, partialTick, pose, buffers, light);
        } finally {
            // Kept in finally so an exception thrown while drawing cannot leave the lowered alpha
            // on the shared field for whatever is drawn next.
            Looks.bodyAlpha = 1;
        }
    }
}
