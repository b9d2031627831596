// Stands in for Minecraft's vertex consumer: the 1.21 entity vertex.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void addVertex(float x, float y, float z, int colour, float u, float v, int overlay, int light,
                   float nx, float ny, float nz);
}
