// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private long currentTick;
    private int lastId;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        tasks.put(++lastId, new Task(runnable, currentTick + delay, period));
        return lastId;
    }

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable runnable, long delay) {
        return scheduleSyncRepeatingTask(plugin, runnable, delay, 0);
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public void tick() {
        currentTick++;
        for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
            Task task = entry.getValue();
            if (task.nextTick > currentTick || !tasks.containsKey(entry.getKey()))
                continue;
            // Period 0 runs once here; Spigot repeats it every tick.
            if (task.period > 0)
                task.nextTick += task.period;
            else
                tasks.remove(entry.getKey());
            // A throwing task ends this tick here; Spigot logs it and goes on.
            task.runnable.run();
        }
    }

    private static class Task {
        final Runnable runnable;
        final long period;
        long nextTick;

        Task(Runnable runnable, long nextTick, long period) {
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }
    }
}
