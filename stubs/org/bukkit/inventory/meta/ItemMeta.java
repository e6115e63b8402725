// Stand-in for the Bukkit API's item meta.
package org.bukkit.inventory.meta;

public class ItemMeta
{
}
