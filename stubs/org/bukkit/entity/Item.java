// Stand-in for an item lying on the ground.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity
{
    private final ItemStack stack;

    public Item(ItemStack stack, Location location)
    {
        super(EntityType.DROPPED_ITEM, location);
        this.stack = stack;
    }

    public ItemStack getItemStack()
    {
        return stack;
    }
}
