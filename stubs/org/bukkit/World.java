// Stand-in for a world of the Minecraft server.
package org.bukkit;

public class World
{
    public enum Environment
    {
        NORMAL, NETHER, THE_END
    }

    private final String name;
    private final Environment environment;

    public World(String name, Environment environment)
    {
        this.name = name;
        this.environment = environment;
    }

    public String getName()
    {
        return name;
    }

    public Environment getEnvironment()
    {
        return environment;
    }

    public Location getSpawnLocation()
    {
        // A fixed spawn; Bukkit's spawn is set per world.
        return new Location(this, 0, 64, 0);
    }
}
