package com.dorvizo.earthquake;

import com.dorvizo.earthquake.arena.ArenaManager;
import com.dorvizo.earthquake.command.EarthquakeCommand;
import com.dorvizo.earthquake.listeners.DeathListener;
import com.dorvizo.earthquake.listeners.JoinListener;
import com.dorvizo.earthquake.listeners.PlayerInteractListener;
import com.dorvizo.earthquake.listeners.SignChangeListener;
import com.dorvizo.earthquake.utils.UpdateChecker;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in: loads its files, registers the command and listeners, and loads the enabled arenas.
 */
public class Main extends JavaPlugin {
    public static Main plugin;

    public FileConfiguration playerData;
    public File playerDataFile;
    public FileConfiguration locationCache;
    public File locationCacheFile;
    public UpdateChecker updateChecker;

    @Override
    public void onEnable() {
        plugin = this;
        saveDefaultConfig();

        playerDataFile = new File(getDataFolder(), "playerData.yml");
        playerData = YamlConfiguration.loadConfiguration(playerDataFile);
        locationCacheFile = new File(getDataFolder(), "locationCache.yml");
        locationCache = YamlConfiguration.loadConfiguration(locationCacheFile);

        getCommand("earthquake").setExecutor(new EarthquakeCommand(this));

        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new JoinListener(this), this);
        pm.registerEvents(new PlayerInteractListener(this), this);
        pm.registerEvents(new SignChangeListener(this), this);
        pm.registerEvents(new DeathListener(this), this);

        //Load every enabled arena
        for (String id : getConfig().getStringList("Arenas")) {
            ArenaManager.getManager().safeLoadArena(Integer.parseInt(id));
        }
    }

    /**
     * Saves a plug-in file; a failure is logged and the plug-in goes on.
     */
    public void saveCustomConfig(FileConfiguration config, File file) {
        try {
            config.save(file);
        } catch (IOException e) {
            getLogger().severe("Could not save " + file.getName() + ": " + e.getMessage());
        }
    }
}
