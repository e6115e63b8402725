// Stand-in for the Bukkit API's configuration, read from a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
    private final Map<String, Object> values;

    public FileConfiguration(File file)
    {
        Map<String, Object> values = null;
        if (file.exists())
        {
            try (Reader reader = Files.newBufferedReader(file.toPath()))
            {
                values = new Yaml().load(reader);
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
        this.values = values == null ? Map.of() : values;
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
