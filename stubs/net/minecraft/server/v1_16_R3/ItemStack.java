// Stand-in for Minecraft's own item stack (NMS): a material and its NBT tag.
package net.minecraft.server.v1_16_R3;

import org.bukkit.Material;

public class ItemStack
{
    public final Material material;
    private NBTTagCompound tag;

    public ItemStack(Material material, NBTTagCompound tag)
    {
        this.material = material;
        this.tag = tag;
    }

    public boolean hasTag()
    {
        return tag != null;
    }

    public NBTTagCompound getTag()
    {
        return tag;
    }

    public void setTag(NBTTagCompound tag)
    {
        this.tag = tag;
    }
}
