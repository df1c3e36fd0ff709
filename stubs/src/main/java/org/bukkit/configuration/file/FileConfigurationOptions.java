package org.bukkit.configuration.file;

/**
 * Stand-in for Bukkit's FileConfigurationOptions: the copy-defaults option.
 */
public class FileConfigurationOptions {
    private final FileConfiguration configuration;

    FileConfigurationOptions(FileConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * With true, the defaults are part of the values, and so of what save writes.
     */
    public FileConfigurationOptions copyDefaults(boolean value) {
        configuration.getOptions().setCopyDefaults(value);
        return this;
    }
}
