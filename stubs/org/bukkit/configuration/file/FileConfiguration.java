// Stand-in for the Bukkit API's configuration, read from YAML.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
    /**
     * Keys are looked up whole, so a dotted path finds no nested value, unlike Bukkit's sections.
     */
    private final Map<String, Object> values = new HashMap<>();

    /** Reads YAML over the values read before; a null stream reads nothing. */
    public void load(InputStream in)
    {
        if (in == null)
            return;
        try (in)
        {
            Map<String, Object> read = new Yaml().load(in);
            if (read != null)
                values.putAll(read);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public String getString(String path)
    {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path)
    {
        return values.get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path)
    {
        return values.get(path) instanceof Boolean value && value;
    }
}
