// Stand-in for the Bukkit API's static access to the server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit
{
    private static Server server;

    public static void setServer(Server server)
    {
        Bukkit.server = server;
    }

    public static Collection<? extends Player> getOnlinePlayers()
    {
        return server.getOnlinePlayers();
    }

    /**
     * Returns nothing here; Bukkit's returns the number of recipients.
     */
    public static void broadcastMessage(String message)
    {
        System.out.println(message);
        for (Player player : getOnlinePlayers())
            player.sendMessage(message);
    }
}
