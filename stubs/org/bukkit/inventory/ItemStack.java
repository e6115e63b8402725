// Stand-in for the Bukkit API's item stack, carrying the NBT tag that CraftItemStack copies.
package org.bukkit.inventory;

import java.util.Objects;

import net.minecraft.server.v1_16_R3.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
    public NBTTagCompound tag;
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type)
    {
        this.type = type;
    }

    public Material getType()
    {
        return type;
    }

    public ItemMeta getItemMeta()
    {
        if (meta == null)
            meta = type == Material.COMPASS ? new CompassMeta() : new ItemMeta();
        return meta;
    }

    public void setItemMeta(ItemMeta meta)
    {
        this.meta = meta;
    }

    /** The same material and NBT tag. */
    public boolean isSimilar(ItemStack other)
    {
        return other != null && type == other.type && Objects.equals(tag, other.tag);
    }
}
