// Stand-in for the Bukkit API: see README.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Also stands in for its options. */
public class FileConfiguration {
    private final Path file;
    private final Map<String, Object> defaults;
    private Map<String, Object> values;

    public FileConfiguration(File file, InputStream defaults) {
        this.file = file.toPath();
        this.defaults = new Yaml().load(defaults);
        try {
            values = file.exists() ? new Yaml().load(Files.readString(this.file)) : null;
            if(values == null) values = new LinkedHashMap<>();
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration options() {
        return this;
    }

    public FileConfiguration copyDefaults(boolean value) {
        if(value) copy(defaults, values);
        return this;
    }

    public String getString(String path) {
        // Reads only the file's values; Bukkit also falls back to the jar's defaults.
        return Objects.toString(get(values, path), null);
    }

    /**
     * Bukkit has no no-argument save; its saveConfig passes the file.
     */
    public void save() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, new Yaml(options).dump(values));
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object get(Object section, String path) {
        for(String key : path.split("\\."))
            section = section instanceof Map ? ((Map<?, ?>) section).get(key) : null;
        return section;
    }

    @SuppressWarnings("unchecked")
    private static void copy(Map<String, Object> from, Map<String, Object> to) {
        from.forEach((key, value) -> {
            Object old = to.putIfAbsent(key, value);
            if(old instanceof Map && value instanceof Map) copy((Map<String, Object>) value, (Map<String, Object>) old);
        });
    }
}
