// Stand-in for an entity of the Minecraft server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity
{
    private final EntityType type;
    private Location location;
    private boolean dead;

    public Entity(EntityType type, Location location)
    {
        this.type = type;
        this.location = location;
    }

    public EntityType getType()
    {
        return type;
    }

    public World getWorld()
    {
        return location.getWorld();
    }

    public Location getLocation()
    {
        return location;
    }

    public void teleport(Location location)
    {
        this.location = location;
    }

    /**
     * Only flags the entity; Bukkit also takes it out of its world.
     */
    public void remove()
    {
        dead = true;
    }

    public boolean isDead()
    {
        return dead;
    }
}
