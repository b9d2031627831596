// Stands in for Minecraft's Util: its background executor.
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;

public final class Util {
    public static ExecutorService backgroundExecutor() {
        return ForkJoinPool.commonPool();
    }
}
