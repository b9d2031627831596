// Stands in for Minecraft's deferred render call.
package com.mojang.blaze3d.pipeline;

public interface RenderCall {
    void execute();
}
