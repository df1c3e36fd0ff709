package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's JavaPlugin: a plug-in's description, data folder, logger and config.yml,
 * whose defaults are the config.yml inside the plug-in's jar.
 */
public abstract class JavaPlugin {
    private PluginDescriptionFile description;
    private File dataFolder;
    private File jar;
    private Logger logger;
    private FileConfiguration config;

    /**
     * Called by the server once, before onEnable.
     */
    public final void init(PluginDescriptionFile _description, File _dataFolder, File _jar) {
        description = _description;
        dataFolder = _dataFolder;
        jar = _jar;
        // A plain named logger; Bukkit's PluginLogger also prefixes each message with the
        // plug-in's name.
        logger = Logger.getLogger(description.getName());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        return Bukkit.getServer().getPluginCommand(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            try (JarFile jarFile = new JarFile(jar); InputStream in = openDefaultConfig(jarFile)) {
                config.setDefaults(org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(
                        new InputStreamReader(in, StandardCharsets.UTF_8)));
            } catch (IOException e) {
                // A jar without config.yml is logged as a warning here, where Bukkit silently
                // leaves the config without defaults.
                logger.log(Level.WARNING, "No default config.yml in " + jar, e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config.yml", e);
        }
    }

    /**
     * Copies the jar's config.yml into the data folder unless one is there already.
     */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            try (JarFile jarFile = new JarFile(jar); InputStream in = openDefaultConfig(jarFile)) {
                dataFolder.mkdirs();
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                // A jar without config.yml ends here as a logged error, where Bukkit's
                // saveDefaultConfig throws IllegalArgumentException.
                logger.log(Level.SEVERE, "Could not save config.yml", e);
            }
        }
    }

    private InputStream openDefaultConfig(JarFile jarFile) throws IOException {
        ZipEntry entry = jarFile.getEntry("config.yml");
        if (entry == null) {
            throw new FileNotFoundException("config.yml in " + jar);
        }
        return jarFile.getInputStream(entry);
    }
}
