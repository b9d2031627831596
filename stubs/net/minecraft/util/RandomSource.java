// Stands in for Minecraft's random source: a seeded java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
    public RandomSource(long seed) {
        super(seed);
    }
}
