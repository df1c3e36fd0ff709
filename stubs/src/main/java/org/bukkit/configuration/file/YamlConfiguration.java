package org.bukkit.configuration.file;

import java.io.File;
import java.util.Map;

import org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection;
import org.bspfsystems.yamlconfiguration.configuration.MemoryConfiguration;

/**
 * Stand-in for Bukkit's YamlConfiguration: reading and writing YAML is handed to org.bspfsystems'
 * YamlConfiguration.
 */
public class YamlConfiguration extends FileConfiguration {

    @Override
    public String saveToString() {
        org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml = new org.bspfsystems.yamlconfiguration.file.YamlConfiguration();
        copyValues(this, yaml);
        return yaml.saveToString();
    }

    /**
     * A missing file gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            copyValues(org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(file), config);
        }
        return config;
    }

    private static void copyValues(MemoryConfiguration from, MemoryConfiguration to) {
        for (Map.Entry<String, Object> entry : from.getValues(true).entrySet()) {
            // Sections are skipped, so an empty section is lost, unlike Bukkit, which keeps it in
            // the saved text.
            if (!(entry.getValue() instanceof ConfigurationSection)) {
                to.set(entry.getKey(), entry.getValue());
            }
        }
    }
}
