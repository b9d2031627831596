// Stands in for Epic Fight's 4x4 matrix, on JOML.
package yesman.epicfight.api.utils.math;

import org.joml.Matrix4f;

public class OpenMatrix4f extends Matrix4f {
    public static OpenMatrix4f mul(OpenMatrix4f left, OpenMatrix4f right, OpenMatrix4f dest) {
        OpenMatrix4f out = dest == null ? new OpenMatrix4f() : dest;
        left.mul(right, out);
        return out;
    }
}
