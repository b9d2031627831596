// Stands in for Minecraft's profiler (the type only).
package net.minecraft.util.profiling;

public interface ProfilerFiller {}
