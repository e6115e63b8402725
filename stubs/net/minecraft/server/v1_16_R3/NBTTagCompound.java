// Stand-in for Minecraft's NBT compound tag, holding boolean values.
package net.minecraft.server.v1_16_R3;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound
{
    /**
     * Holds only booleans; Minecraft's compound also holds other tag types.
     */
    private final Map<String, Boolean> values = new HashMap<>();

    public boolean getBoolean(String key)
    {
        return values.getOrDefault(key, false);
    }

    public void setBoolean(String key, boolean value)
    {
        values.put(key, value);
    }

    public NBTTagCompound copy()
    {
        NBTTagCompound tag = new NBTTagCompound();
        tag.values.putAll(values);
        return tag;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof NBTTagCompound tag && values.equals(tag.values);
    }

    @Override
    public int hashCode()
    {
        return values.hashCode();
    }
}
