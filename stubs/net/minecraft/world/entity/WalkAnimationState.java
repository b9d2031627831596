// Stands in for Minecraft's walk animation: how fast the limbs swing.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;

    public void setSpeed(float speed) { this.speed = speed; }
    public float speed() { return speed; }
    public float speed(float partialTick) { return speed; }
    public float position(float partialTick) { return 0; }
}
