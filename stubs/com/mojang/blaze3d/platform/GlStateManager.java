// Stands in for Minecraft's GL state: the bound texture and its size.
package com.mojang.blaze3d.platform;

import org.lwjgl.opengl.GL11;

public class GlStateManager {
    static NativeImage bound;

    public static void _bindTexture(NativeImage image) {
        bound = image;
    }

    public static int _getTexLevelParameter(int target, int level, int parameter) {
        return parameter == GL11.GL_TEXTURE_WIDTH ? bound.width : bound.height;
    }
}
