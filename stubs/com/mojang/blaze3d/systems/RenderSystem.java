// Stands in for Minecraft's render system: the thread that starts the client renders, and render calls run at once.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderCall;

public final class RenderSystem {
    private static Thread renderThread;

    public static void initRenderThread() {
        renderThread = Thread.currentThread();
    }

    public static boolean isOnRenderThread() {
        return Thread.currentThread() == renderThread;
    }

    public static void recordRenderCall(RenderCall call) {
        call.execute();
    }
}
