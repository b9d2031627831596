// Stands in for Minecraft's model part: a posed tree of boxes that hands each box's corners to the consumer.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;
    private final List<float[]> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<float[]> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        return children.get(name);
    }

    public void loadPose(PartPose pose) {
        x = pose.x(); y = pose.y(); z = pose.z();
        xRot = pose.xRot(); yRot = pose.yRot(); zRot = pose.zRot();
    }

    public void translateAndRotate(PoseStack pose) {
        pose.translate(x / 16F, y / 16F, z / 16F);
        pose.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }

    public void render(PoseStack pose, VertexConsumer buffer, int light, int overlay) {
        render(pose, buffer, light, overlay, -1);
    }

    public void render(PoseStack pose, VertexConsumer buffer, int light, int overlay, int colour) {
        if (!visible) return;
        pose.pushPose();
        translateAndRotate(pose);
        Matrix4f m = pose.last().pose();
        for (float[] c : cubes) {
            // Each box gives eight corner vertices with zero UVs and an upward normal, whereas
            // Minecraft's ModelPart gives four per face, 24 per box, each with its own UV and face
            // normal.
            for (int i = 0; i < 8; i++) {
                Vector3f v = m.transformPosition(new Vector3f(c[0] + (i & 1) * c[3], c[1] + (i >> 1 & 1) * c[4],
                        c[2] + (i >> 2) * c[5]).div(16F));
                buffer.addVertex(v.x, v.y, v.z, colour, 0, 0, overlay, light, 0, 1, 0);
            }
        }
        for (ModelPart child : children.values()) child.render(pose, buffer, light, overlay, colour);
        pose.popPose();
    }
}
