// Stands in for Minecraft's texture: its pixels, which bind() makes the GL stand-in's bound texture.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeImage;

public abstract class AbstractTexture {
    private final NativeImage image;

    protected AbstractTexture(NativeImage image) {
        this.image = image;
    }

    public void bind() {
        GlStateManager._bindTexture(image);
    }
}
