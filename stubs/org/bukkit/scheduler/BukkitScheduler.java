// Stand-in for Paper's API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Runnable> pending = new ArrayList<>();

    public void runTask(JavaPlugin plugin, Runnable task) { pending.add(task); }

    /** Runs the tasks queued so far, as the next server tick would. */
    public void tick() {
        List<Runnable> tasks = new ArrayList<>(pending);
        pending.clear();
        tasks.forEach(Runnable::run);
    }
}
