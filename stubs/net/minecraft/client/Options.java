// Stands in for Minecraft's options: the camera type.
package net.minecraft.client;

public class Options {
    public CameraType getCameraType() {
        return CameraType.FIRST_PERSON;
    }
}
