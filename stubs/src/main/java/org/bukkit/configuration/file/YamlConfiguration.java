// Stand-in for the Bukkit API's YamlConfiguration: reads and writes the file with SnakeYAML. A
// Location is kept as a map tagged "==: org.bukkit.Location", as Bukkit writes it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    /** On a missing or unreadable file the error is printed and the configuration is empty. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            Object root = new Yaml().load(Files.readString(file.toPath(), StandardCharsets.UTF_8));
            if (root instanceof Map<?, ?> map) read(config, map);
        } catch (IOException | RuntimeException e) {
            // A missing file is printed here too, whereas Bukkit skips a missing file silently and
            // logs other failures.
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    private static void read(ConfigurationSection section, Map<?, ?> map) {
        map.forEach((key, value) -> {
            // Only Location is rebuilt from a == tag, whereas Bukkit rebuilds any registered
            // serializable type.
            if (value instanceof Map<?, ?> child && "org.bukkit.Location".equals(child.get("=="))) {
                section.set(String.valueOf(key), Location.deserialize(child));
            } else if (value instanceof Map<?, ?> child) {
                ConfigurationSection nested = new ConfigurationSection();
                read(nested, child);
                section.set(String.valueOf(key), nested);
            } else {
                section.set(String.valueOf(key), value);
            }
        });
    }

    private static Map<String, Object> write(ConfigurationSection section) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key);
            if (value instanceof ConfigurationSection nested) value = write(nested);
            if (value instanceof Location location) value = location.serialize();
            map.put(key, value);
        }
        return map;
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Unlike Bukkit, missing parent folders are not created.
        Files.writeString(file.toPath(), new Yaml(options).dump(write(this)), StandardCharsets.UTF_8);
    }
}
