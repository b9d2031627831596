// Stands in for Minecraft's buffer source: a vertex consumer per render type; BufferSource records every vertex.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        public final List<Vertex> vertices = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return (x, y, z, colour, u, v, overlay, light, nx, ny, nz) -> vertices.add(new Vertex(type, colour, x, y, z));
        }

        public record Vertex(RenderType type, int colour, float x, float y, float z) {}
    }
}
