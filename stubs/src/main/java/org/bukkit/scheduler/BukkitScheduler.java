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
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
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
        tasks.put(id, new Task(task, currentTick + Math.max(delay, 1), period));
        return id;
    }

    public void cancelTask(int taskId) {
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
            for (Map.Entry<Integer, Task> entry : tasks.entrySet()) {
                if (entry.getValue().due <= currentTick) {
                    due.add(entry.getKey());
                }
            }
            for (int id : due) {
                Task task = tasks.get(id);
                if (task == null) {
                    continue;
                }
                if (task.period > 0) {
                    task.due = currentTick + task.period;
                } else {
                    cancelTask(id);
                }
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    System.err.println("Task #" + id + " threw an exception");
                    e.printStackTrace();
                }
            }
        }
    }

    private static final class Task {
        private final Runnable runnable;
        private final long period;
        private long due;

        Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }
}
