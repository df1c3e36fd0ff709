package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's BukkitScheduler: tasks run on the console's thread when tick() brings
 * the server's clock to them; ids start at 1.
 */
public class BukkitScheduler {
    private final Map<Integer, long[]> timing = new LinkedHashMap<>();
    private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
    private long currentTick;
    private int nextId = 1;

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        return scheduleSyncRepeatingTask(plugin, task, delay, -1);
    }

    /**
     * A period below 1 runs the task once.
     */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        int id = nextId++;
        timing.put(id, new long[] {currentTick + Math.max(delay, 1), period});
        tasks.put(id, task);
        return id;
    }

    public void cancelTask(int taskId) {
        timing.remove(taskId);
        tasks.remove(taskId);
    }

    /**
     * Moves the clock on by the given ticks, running each task when it falls due, in id order
     * within a tick.
     */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            List<Integer> due = new ArrayList<>();
            for (Map.Entry<Integer, long[]> entry : timing.entrySet()) {
                if (entry.getValue()[0] <= currentTick) {
                    due.add(entry.getKey());
                }
            }
            for (int id : due) {
                long[] time = timing.get(id);
                if (time == null) {
                    continue;
                }
                Runnable task = tasks.get(id);
                if (time[1] > 0) {
                    time[0] = currentTick + time[1];
                } else {
                    cancelTask(id);
                }
                try {
                    task.run();
                } catch (RuntimeException e) {
                    System.err.println("Task #" + id + " threw an exception");
                    e.printStackTrace();
                }
            }
        }
    }
}
