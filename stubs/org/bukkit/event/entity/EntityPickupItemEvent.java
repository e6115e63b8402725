// Stand-in for the Bukkit API's event of an entity picking up an item.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;

public class EntityPickupItemEvent extends EntityEvent
{
    private final Item item;
    private boolean cancelled;

    public EntityPickupItemEvent(Entity entity, Item item)
    {
        super(entity);
        this.item = item;
    }

    public Item getItem()
    {
        return item;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }
}
