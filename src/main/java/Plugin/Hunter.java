/*
 * Holds one compass user's state: the player, the player being tracked, an optional boss bar, and
 * the last seen Location for each tracked player. getLocation finds that Location by object
 * identity.
 */
package Plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

class Hunter
{
    public Player player;
    public Player target;
    public List<Target> locations = new ArrayList<>();
    public BossBar bar;

    public Hunter(Player player)
    {
        this.player = player;
    }

    public Target getLocation(Player player)
    {
        for (Target location : locations)
            if (location.player == player)
                return location;

        return null;
    }

    static class Target
    {
        public Player player;
        public Location last;

        public Target(Player player)
        {
            this.player = player;
        }
    }
}
