// Stands in for Minecraft's spawn weight.
package net.minecraft.util.random;

public record Weight(int asInt) {}
