/* Stand-in for the Bukkit server API (not the real server): only what the plugin calls. */
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Server thread");
        thread.setDaemon(true);
        return thread;
    });

    /** Runs the task once, ticks × 50 ms from now. */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long ticks) {
        executor.schedule(task, ticks * 50, TimeUnit.MILLISECONDS);
    }

    /** Waits for the tasks already scheduled to run. */
    public void finish() throws InterruptedException {
        executor.shutdown();
        executor.awaitTermination(1, TimeUnit.MINUTES);
    }
}
