// Stands in for Minecraft's walk animation: how far and how fast the limbs swing.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld, speed, position;

    public void setSpeed(float speed) { this.speed = speed; }
    public void update(float movement, float multiplier) {
        speedOld = speed;
        speed += (movement - speed) * multiplier;
        position += speed;
    }
    public float speed() { return speed; }
    public float speed(float partialTick) { return speedOld + (speed - speedOld) * partialTick; }
    public float position() { return position; }
    public float position(float partialTick) { return position - speed * (1 - partialTick); }
}
