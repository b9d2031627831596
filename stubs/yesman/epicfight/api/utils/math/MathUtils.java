// Stands in for Epic Fight's maths helpers.
package yesman.epicfight.api.utils.math;

import com.mojang.blaze3d.vertex.PoseStack;

public final class MathUtils {
    public static void mulStack(PoseStack pose, OpenMatrix4f matrix) {
        pose.last().pose().mul(matrix);
    }
}
