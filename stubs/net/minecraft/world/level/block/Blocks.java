// Stands in for Minecraft's blocks.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block COARSE_DIRT = new Block("coarse_dirt");
    public static final Block GRAVEL = new Block("gravel");
}
