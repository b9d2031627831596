// Stands in for Epic Fight's armature: joints by name.
package yesman.epicfight.api.model;

import java.util.List;

import yesman.epicfight.api.animation.Joint;

public class Armature {
    private final List<Joint> joints;

    public Armature(List<Joint> joints) {
        this.joints = joints;
    }

    public Joint searchJointByName(String name) {
        return joints.stream().filter(j -> j.name().equals(name)).findFirst().orElse(null);
    }
}
