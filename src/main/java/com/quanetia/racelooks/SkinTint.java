package com.quanetia.racelooks;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Reads a player's skin back from the GPU to find its skin and hair colours, and builds
 * tinted copies of the skin where every pixel within 70 (of 765) of the face colour is recoloured.
 */
public final class SkinTint {

    /** A skin's face colour and hair colour, as 0xRRGGBB. */
    public record Colours(int skin, int hair) {}

    /**
     * Returned whenever the skin cannot be read.
     */
    private static final Colours FALLBACK = new Colours(0xc69c7e, 0x3b2a1e);

    private static final Map<ResourceLocation, Colours> COLOURS = new HashMap<>();
    /**
     * Keyed by the skin location plus "|" plus the look key.
     */
    private static final Map<String, ResourceLocation> TINTED = new HashMap<>();
    /** Decoded ONCE per source skin. */
    private static final Map<ResourceLocation, int[]> PIXELS = new HashMap<>();

    /** Releases the tinted textures and drops all caches, on the render thread. */
    public static void clear() {
        // Release and cache clearing run together on the render thread, so a later draw cannot
        // find a released texture in TINTED.
        RenderSystem.recordRenderCall(() -> {
            for (ResourceLocation rl : TINTED.values()) {
                Minecraft.getInstance().getTextureManager().release(rl);
            }
            TINTED.clear();                  // next draw rebuilds them with the current Looks data
            COLOURS.clear();
            PIXELS.clear();
        });
    }

    /** @return [argb..., w, h] for the skin, read through the GL texture, or null off the render
     *  thread or when the texture is smaller than 64x32. */
    private static int[] pixels(ResourceLocation skin) {
        // GL readback needs the render thread. A null result here is not cached, so a later call
        // retries.
        if (!RenderSystem.isOnRenderThread()) return null;
        int[] cached = PIXELS.get(skin);
        if (cached != null) return cached;

        AbstractTexture tex = Minecraft.getInstance().getTextureManager().getTexture(skin);
        tex.bind();
        int w = GlStateManager._getTexLevelParameter(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
        int h = GlStateManager._getTexLevelParameter(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
        // A null result is not cached either, so each call rereads the size.
        if (w < 64 || h < 32) return null;                    // does not parse as a classic skin

        // Two extra slots hold the width and height. For a 64x64 skin that is 4098 ints, with w at
        // 4096 and h at 4097.
        int[] out = new int[w * h + 2];
        try (NativeImage img = new NativeImage(w, h, false)) {
            img.downloadTexture(0, false);
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
                int abgr = img.getPixelRGBA(x, y);
                // NativeImage returns ABGR; the cache stores ARGB.
                int a = (abgr >>> 24) & 0xff, b = (abgr >> 16) & 0xff, g = (abgr >> 8) & 0xff, r = abgr & 0xff;
                out[y * w + x] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
        out[w * h] = w; out[w * h + 1] = h;
        PIXELS.put(skin, out);
        return out;
    }

    /**
     * Sorts a copy of the first n values. For even n this is the upper middle: n = 4 picks index
     * 2. For n = 0 the result is 0.
     */
    private static int median(int[] v, int n) {
        int[] copy = Arrays.copyOf(v, n);
        Arrays.sort(copy);
        return n == 0 ? 0 : copy[n / 2];
    }

    /** Per-channel median of a few fixed pixels on the front of the head, taken as the skin colour. */
    private static int[] cheek(int[] px, int w) {
        int[] rs = new int[16], gs = new int[16], bs = new int[16];
        int n = 0;
        // Only when OPAQUE: an alpha-0 pixel is never drawn, so its RGB must not vote.
        for (int[] spot : new int[][]{{1, 5}, {2, 5}, {1, 6}, {2, 6}, {5, 5}, {6, 5}, {5, 6}, {6, 6},
                                      {2, 2}, {3, 2}, {4, 2}, {5, 2}}) {
            // The face front covers x 8..15, y 8..15, so spot {1, 5} reads pixel (9, 13). If every
            // spot is transparent, the reference comes out black.
            int p = px[(8 + spot[1]) * w + 8 + spot[0]];
            if (p >>> 24 != 0) { rs[n] = (p >> 16) & 0xff; gs[n] = (p >> 8) & 0xff; bs[n] = p & 0xff; n++; }
        }
        return new int[]{median(rs, n), median(gs, n), median(bs, n)};
    }

    public static Colours colours(AbstractClientPlayer player) {
        ResourceLocation skin = player.getSkin().texture();
        Colours c = COLOURS.get(skin);
        if (c != null) return c;

        int[] px = pixels(skin);
        if (px == null) return FALLBACK;
        int w = px[px.length - 2];

        int[] ref = cheek(px, w);

        // Hair: per-channel median of the opaque pixels on the top of the head.
        int[] rs = new int[64], gs = new int[64], bs = new int[64];
        int n = 0;
        // The head top covers x 8..15, y 0..7, which is 64 pixels and fits the arrays.
        for (int y = 0; y < 8; y++) for (int x = 8; x < 16; x++) {
            int p = px[y * w + x];
            if (p >>> 24 != 0) { rs[n] = (p >> 16) & 0xff; gs[n] = (p >> 8) & 0xff; bs[n] = p & 0xff; n++; }
        }
        // Without opaque hair pixels, the fallback hair is used.
        c = new Colours((ref[0] << 16) | (ref[1] << 8) | ref[2],
                n == 0 ? FALLBACK.hair()
                       : (median(rs, n) << 16) | (median(gs, n) << 8) | median(bs, n));
        COLOURS.put(skin, c);
        return c;
    }

    /** The player's skin with the look's tint applied to its skin-coloured pixels; the plain skin
     *  when the look has no tint or the skin can't be read. */
    public static ResourceLocation tinted(AbstractClientPlayer player, Looks.Look look) {
        ResourceLocation skin = player.getSkin().texture();
        if (look.tint() == null) return skin;

        String key = skin + "|" + look.key();
        ResourceLocation done = TINTED.get(key);
        if (done != null) return done;

        int[] px = pixels(skin);
        if (px == null) return skin;                      // unknown layout: never break the player
        int w = px[px.length - 2], h = px[px.length - 1];

        int[] ref = cheek(px, w);
        // The floor of 1 avoids dividing by zero when the reference is black.
        float refMean = Math.max(1, (ref[0] + ref[1] + ref[2]) / 3f);

        Looks.Tint t = look.tint();
        // Not closed here, because the DynamicTexture keeps this image.
        NativeImage img = new NativeImage(w, h, true);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int p = px[y * w + x];
            int a = (p >>> 24) & 0xff, r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;

            // d is the summed channel distance, from 0 to 765. Example: reference (200,150,120)
            // and pixel (210,140,130) give d = 30, so the pixel is tinted.
            int d = Math.abs(r - ref[0]) + Math.abs(g - ref[1]) + Math.abs(b - ref[2]);
            if (a > 0 && d < 70) {
                float lum = ((r + g + b) / 3f) / refMean;     // shading survives the recolour
                // With strength 0.5, half the original is kept and half becomes tint times lum. A
                // pixel 20% darker than the reference has lum 0.8.
                r = clamp(r * (1 - t.strength()) + t.r() * lum * t.strength());
                g = clamp(g * (1 - t.strength()) + t.g() * lum * t.strength());
                b = clamp(b * (1 - t.strength()) + t.b() * lum * t.strength());
            }
            // NativeImage.setPixelRGBA is ABGR.
            img.setPixelRGBA(x, y, (a << 24) | (b << 16) | (g << 8) | r);
        }

        // The path combines the key's hash in hex with the look key.
        ResourceLocation rl = ResourceLocation.fromNamespaceAndPath(
                RaceLooks.MODID, "tint/" + Integer.toHexString(key.hashCode()) + "_" + look.key());
        // The texture stays registered until clear() releases it.
        Minecraft.getInstance().getTextureManager().register(rl, new DynamicTexture(img));
        TINTED.put(key, rl);
        return rl;
    }

    private static int clamp(float v) { return Math.max(0, Math.min(255, Math.round(v))); }
}
