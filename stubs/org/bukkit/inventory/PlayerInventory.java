// Stand-in for a player's inventory: 36 storage slots, the first nine the hotbar, then the off hand.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory
{
    public static final int OFF_HAND = 36;
    private final ItemStack[] slots = new ItemStack[OFF_HAND + 1];
    private int held;

    /** The live stacks of every slot, the off hand last; null where empty. */
    public ItemStack[] getContents()
    {
        return slots.clone();
    }

    public ItemStack getItemInMainHand()
    {
        return get(held);
    }

    public ItemStack getItemInOffHand()
    {
        return get(OFF_HAND);
    }

    public void setItemInMainHand(ItemStack item)
    {
        set(held, item);
    }

    public void setItemInOffHand(ItemStack item)
    {
        set(OFF_HAND, item);
    }

    /** Sets a slot by its index in getContents. */
    public void setItem(int slot, ItemStack item)
    {
        set(slot, item);
    }

    public int getHeldItemSlot()
    {
        return held;
    }

    public void setHeldItemSlot(int slot)
    {
        held = slot;
    }

    /** Puts each stack into the first empty storage slot. */
    public void addItem(ItemStack... items)
    {
        for (ItemStack item : items)
            for (int i = 0; i < OFF_HAND; i++)
                if (slots[i] == null)
                {
                    slots[i] = item;
                    break;
                }
    }

    public void clear()
    {
        Arrays.fill(slots, null);
    }

    private ItemStack get(int slot)
    {
        return slots[slot] == null ? new ItemStack(Material.AIR) : slots[slot];
    }

    private void set(int slot, ItemStack item)
    {
        slots[slot] = item == null || item.getType() == Material.AIR ? null : item;
    }
}
