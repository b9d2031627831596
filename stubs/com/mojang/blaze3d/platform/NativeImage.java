// Stands in for Minecraft's native image: ABGR pixels in memory.
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
    final int width, height;
    final int[] pixels;

    public NativeImage(int width, int height, boolean calloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getPixelRGBA(int x, int y) {
        return pixels[y * width + x];
    }

    public void setPixelRGBA(int x, int y, int abgr) {
        pixels[y * width + x] = abgr;
    }

    public void downloadTexture(int level, boolean opaque) {
        System.arraycopy(GlStateManager.bound.pixels, 0, pixels, 0, pixels.length);
    }

    /**
     * Frees nothing here, whereas Minecraft's NativeImage releases its native pixel memory on
     * close.
     */
    @Override
    public void close() {}
}
