package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bspfsystems.yamlconfiguration.configuration.MemoryConfiguration;

/**
 * Stand-in for Bukkit's FileConfiguration: the configuration tree is org.bspfsystems'
 * MemoryConfiguration; this adds options() and save(File).
 */
public abstract class FileConfiguration extends MemoryConfiguration {
    private final FileConfigurationOptions options = new FileConfigurationOptions(this);

    public FileConfigurationOptions options() {
        return options;
    }

    /**
     * Creates the missing parent folders, then writes saveToString().
     */
    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public abstract String saveToString();
}
