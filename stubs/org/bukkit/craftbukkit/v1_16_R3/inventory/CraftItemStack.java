// Stand-in for CraftBukkit's conversion between Bukkit and NMS item stacks.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import net.minecraft.server.v1_16_R3.NBTTagCompound;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack
{
    /**
     * Copies only type and tag; CraftBukkit also keeps the amount.
     */
    public static net.minecraft.server.v1_16_R3.ItemStack asNMSCopy(ItemStack item)
    {
        return new net.minecraft.server.v1_16_R3.ItemStack(item.getType(), copy(item.tag));
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_16_R3.ItemStack stack)
    {
        ItemStack item = new ItemStack(stack.material);
        item.tag = copy(stack.getTag());
        return item;
    }

    private static NBTTagCompound copy(NBTTagCompound tag)
    {
        return tag == null ? null : tag.copy();
    }
}
