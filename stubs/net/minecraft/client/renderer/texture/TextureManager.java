// Stands in for Minecraft's texture manager: textures by location; an unknown one is the 16x16 missing texture.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    public AbstractTexture getTexture(ResourceLocation id) {
        return textures.computeIfAbsent(id, k -> new DynamicTexture(new NativeImage(16, 16, true)));
    }

    public void register(ResourceLocation id, AbstractTexture texture) {
        textures.put(id, texture);
    }

    public void release(ResourceLocation id) {
        textures.remove(id);
    }
}
