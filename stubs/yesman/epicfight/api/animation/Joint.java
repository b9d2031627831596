// Stands in for Epic Fight's joint: its id in the pose array and its to-origin matrix.
package yesman.epicfight.api.animation;

import yesman.epicfight.api.utils.math.OpenMatrix4f;

public record Joint(String name, int getId, OpenMatrix4f getToOrigin) {}
