// Stand-in for the Bukkit API's boss bar styles.
package org.bukkit.boss;

public enum BarStyle
{
    SOLID
}
