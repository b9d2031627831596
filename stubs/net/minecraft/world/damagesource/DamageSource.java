// Stands in for Minecraft's damage source (the type only).
package net.minecraft.world.damagesource;

public class DamageSource {}
