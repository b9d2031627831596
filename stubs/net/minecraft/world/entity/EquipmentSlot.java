// Stands in for Minecraft's equipment slots.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    /**
     * Minecraft also has OFFHAND, FEET, LEGS and CHEST slots.
     */
    MAINHAND(Type.HAND), HEAD(Type.HUMANOID_ARMOR), BODY(Type.ANIMAL_ARMOR);

    private final Type type;

    EquipmentSlot(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public enum Type { HAND, HUMANOID_ARMOR, ANIMAL_ARMOR }
}
