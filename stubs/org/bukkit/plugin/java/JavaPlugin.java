// Stand-in for the Bukkit API's base class of a plugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin
{
    private Server server;
    private File dataFolder;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;

    /** What the server's plugin loader hands the plugin before onEnable. */
    public void init(Server server, File dataFolder, Map<String, PluginCommand> commands)
    {
        this.server = server;
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public Server getServer()
    {
        return server;
    }

    public PluginCommand getCommand(String name)
    {
        return commands.get(name);
    }

    /** Copies the jar's config.yml into the data folder unless one is there. */
    public void saveDefaultConfig()
    {
        File file = new File(dataFolder, "config.yml");
        if (file.exists())
            return;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml"))
        {
            if (in == null)
                throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig()
    {
        if (config == null)
        {
            // The jar's config.yml gives the defaults for keys that the data folder's lacks.
            config = new FileConfiguration();
            config.load(getClass().getClassLoader().getResourceAsStream("config.yml"));
            File file = new File(dataFolder, "config.yml");
            try
            {
                config.load(file.exists() ? new FileInputStream(file) : null);
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }
}
