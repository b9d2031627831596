// Stands in for Minecraft's entity: the position, rotation and state the mods read and copy.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;

    private final int id = ++nextId;
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    public double xo, yo, zo;
    private float yRot, xRot;
    public float yRotO, xRotO;
    public int tickCount;
    private boolean onGround = true, shiftKeyDown, sprinting, invisible;
    private Pose pose = Pose.STANDING;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() { return level; }
    public int getId() { return id; }
    public EntityType<?> getType() { return type; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public Pose getPose() { return pose; }
    public void setPose(Pose pose) { this.pose = pose; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean isDiscrete() { return shiftKeyDown; }
    /**
     * Always false here, as is isInWater; Minecraft checks the vehicle and fluids.
     */
    public boolean isPassenger() { return false; }
    public boolean isInWater() { return false; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    /**
     * Custom name, name visibility and silence are ignored here; Minecraft stores them.
     */
    public void setCustomName(Component name) {}
    public void setCustomNameVisible(boolean visible) {}
    public void setSilent(boolean silent) {}

    public double distanceToSqr(Vec3 v) {
        double dx = x - v.x(), dy = y - v.y(), dz = z - v.z();
        return dx * dx + dy * dy + dz * dz;
    }

    public float getBbWidth() { return type.getDimensions().width(); }
    public float getBbHeight() { return type.getDimensions().height(); }
    /**
     * The pose is ignored; Minecraft's size can change with pose.
     */
    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }
}
