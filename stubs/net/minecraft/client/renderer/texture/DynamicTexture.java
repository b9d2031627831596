// Stands in for Minecraft's dynamic texture: keeps its image.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    public DynamicTexture(NativeImage image) {
        super(image);
    }
}
