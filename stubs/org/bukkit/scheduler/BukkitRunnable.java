// Stand-in for the Bukkit API's task that the server's scheduler runs.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable
{
    /** Ticks left until the next run, and ticks between runs. */
    public long wait, period;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period)
    {
        this.wait = delay;
        this.period = period;
        plugin.getServer().tasks.add(this);
    }
}
