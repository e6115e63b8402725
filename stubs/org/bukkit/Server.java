// Stand-in for the Minecraft server: it loads the plugin and holds the players, worlds, boss bars and tasks.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

/**
 * A class here; in Bukkit, Server is an interface.
 */
public class Server
{
    public final List<Player> players = new ArrayList<>();
    public final List<BossBar> bars = new ArrayList<>();
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    /**
     * Three fixed worlds; a real server loads its worlds from disk.
     */
    private final List<World> worlds = List.of(new World("world", World.Environment.NORMAL),
        new World("world_nether", World.Environment.NETHER), new World("world_the_end", World.Environment.THE_END));
    private final PluginManager pluginManager = new PluginManager();
    private final File pluginsFolder;
    private JavaPlugin plugin;

    public Server(File pluginsFolder)
    {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    public Collection<? extends Player> getOnlinePlayers()
    {
        return players;
    }

    public World getWorld(String name)
    {
        for (World world : worlds)
            if (world.getName().equals(name))
                return world;
        return null;
    }

    /**
     * Colour and style are ignored here; a Bukkit bar keeps both.
     */
    public BossBar createBossBar(String title, BarColor color, BarStyle style)
    {
        BossBar bar = new BossBar(title);
        bars.add(bar);
        return bar;
    }

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    /** Runs every task whose wait is over. */
    public void tick()
    {
        for (BukkitRunnable task : new ArrayList<>(tasks))
        {
            if (--task.wait <= 0)
            {
                task.wait = task.period;
                task.run();
            }
        }
    }

    /** Loads the plugin that plugin.yml names and enables it. */
    public JavaPlugin load() throws Exception
    {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml"))
        {
            description = new Yaml().load(in);
        }
        Map<String, PluginCommand> commands = new HashMap<>();
        if (description.get("commands") instanceof Map<?, ?> declared)
            for (Object name : declared.keySet())
                commands.put((String) name, new PluginCommand());
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")), commands);
        plugin.onEnable();
        return plugin;
    }

    public void disable()
    {
        plugin.onDisable();
    }
}
