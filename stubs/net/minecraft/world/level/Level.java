// Stands in for Minecraft's level: its side and seeded random.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;

public class Level {
    public final RandomSource random = new RandomSource(42);
    private final boolean clientSide;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }
}
