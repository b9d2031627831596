// Stands in for Epic Fight's living entity patch: its armature.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.model.Armature;

public class LivingEntityPatch<T extends LivingEntity> {
    private final Armature armature;

    public LivingEntityPatch(Armature armature) {
        this.armature = armature;
    }

    public Armature getArmature() {
        return armature;
    }
}
