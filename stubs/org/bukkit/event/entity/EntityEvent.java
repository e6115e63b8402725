// Stand-in for the Bukkit API's event about an entity.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public abstract class EntityEvent
{
    private final Entity entity;

    protected EntityEvent(Entity entity)
    {
        this.entity = entity;
    }

    public Entity getEntity()
    {
        return entity;
    }

    public EntityType getEntityType()
    {
        return entity.getType();
    }
}
