// Stand-in for the Bukkit API's boss bar: a new bar is full and visible.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar
{
    private final List<Player> players = new ArrayList<>();
    private String title;
    private double progress = 1.0D;
    private boolean visible = true;

    public BossBar(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public double getProgress()
    {
        return progress;
    }

    /**
     * No range check here; Bukkit's setProgress throws for progress outside 0 to 1.
     */
    public void setProgress(double progress)
    {
        this.progress = progress;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public void addPlayer(Player player)
    {
        players.add(player);
    }

    public void removePlayer(Player player)
    {
        players.remove(player);
    }

    public List<Player> getPlayers()
    {
        return players;
    }
}
