// Stands in for Minecraft's camera types.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON;

    public boolean isFirstPerson() {
        return this == FIRST_PERSON;
    }
}
