package com.quanetia.racelooks.mixin;

import com.quanetia.racelooks.Looks;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin {

    /** Scales the alpha of the body model's colour by Looks.bodyAlpha, which is 1 unless a player with a look is drawn. */
    @ModifyArg(method = "render(Lnet/minecraft/world/entity/LivingEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/model/EntityModel;renderToBuffer(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;III)V"),
            index = 4)
    private int quanetia_racelooks$bodyAlpha(int colour) {
        return Math.round((colour >>> 24) * Looks.bodyAlpha) << 24 | colour & 0xFFFFFF;
    }
}
