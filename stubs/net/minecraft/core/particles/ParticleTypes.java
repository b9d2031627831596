// Stands in for Minecraft's particle types.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType FLAME = new SimpleParticleType("flame");
    public static final SimpleParticleType SMALL_FLAME = new SimpleParticleType("small_flame");
    public static final SimpleParticleType FALLING_WATER = new SimpleParticleType("falling_water");
    public static final SimpleParticleType DOLPHIN = new SimpleParticleType("dolphin");
    public static final ParticleType<BlockParticleOption> FALLING_DUST = new ParticleType<>("falling_dust");
    public static final SimpleParticleType SMALL_GUST = new SimpleParticleType("small_gust");
    public static final SimpleParticleType CLOUD = new SimpleParticleType("cloud");
    public static final SimpleParticleType WHITE_ASH = new SimpleParticleType("white_ash");
    public static final SimpleParticleType END_ROD = new SimpleParticleType("end_rod");
}
