// Stands in for Minecraft's Util: its background executor, here one daemon worker that takes tasks in turn.
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Util {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(r -> {
        Thread worker = new Thread(r, "Worker-Main");
        worker.setDaemon(true);
        return worker;
    });

    public static ExecutorService backgroundExecutor() {
        return BACKGROUND;
    }
}
