// Stand-in for the Bukkit API's compass meta: the lodestone it points at.
package org.bukkit.inventory.meta;

import org.bukkit.Location;

public class CompassMeta extends ItemMeta
{
    private Location lodestone;
    private boolean lodestoneTracked;

    public Location getLodestone()
    {
        return lodestone;
    }

    public void setLodestone(Location lodestone)
    {
        this.lodestone = lodestone;
    }

    public boolean isLodestoneTracked()
    {
        return lodestoneTracked;
    }

    public void setLodestoneTracked(boolean lodestoneTracked)
    {
        this.lodestoneTracked = lodestoneTracked;
    }
}
