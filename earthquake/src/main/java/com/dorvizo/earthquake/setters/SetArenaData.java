/*
 * Static setters for one arena's config file, found by arena id through ArenaFiles. Each setter
 * writes one key and saves the file at once through the plugin's saveCustomConfig, so every change
 * is on disk before the method returns. setArenaEnabled also loads or unloads the arena in
 * ArenaManager. The constructor only stores the plugin; the static methods use Main.plugin.
 */
package com.dorvizo.earthquake.setters;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.arena.ArenaFiles;
import com.dorvizo.earthquake.arena.ArenaManager;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public class SetArenaData {

    Main plugin;

    public SetArenaData(Main instance) {
        plugin = instance;
    }

    /**
     * Passing null for a boxed Integer parameter removes the key, since set with null deletes the
     * path in a Bukkit configuration.
     */
    public static void setMinPlayers(int id, Integer pNo) {
        File configFile = ArenaFiles.getArenaConfigFile(id);
        FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
        config.set("MinPlayers", pNo);

        Main.plugin.saveCustomConfig(config, configFile);
    }

    public static void setMaxPlayers(int id, Integer pNo) {
        File configFile = ArenaFiles.getArenaConfigFile(id);
        FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
        config.set("MaxPlayers", pNo);

        Main.plugin.saveCustomConfig(config, configFile);
    }

    public static void setTimer(int id, Integer time) {
        File configFile = ArenaFiles.getArenaConfigFile(id);
        FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
        config.set("Timer", time);

        Main.plugin.saveCustomConfig(config, configFile);
    }

    public static void setStartDelay(int id, Integer delay) {
        File configFile = ArenaFiles.getArenaConfigFile(id);
        FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
        config.set("StartDelay", delay);

        Main.plugin.saveCustomConfig(config, configFile);
    }

    public static void setWaitDelay(int id, Integer delay) {
        File configFile = ArenaFiles.getArenaConfigFile(id);
        FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
        config.set("WaitDelay", delay);

        Main.plugin.saveCustomConfig(config, configFile);
    }

    public static void setDisplayName(int id, String displayName) {
        File configFile = ArenaFiles.getArenaConfigFile(id);
        FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
        config.set("DisplayName", displayName);

        Main.plugin.saveCustomConfig(config, configFile);
    }

    public static void setLateJoin(int id, boolean state) {
        File configFile = ArenaFiles.getArenaConfigFile(id);
        FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
        config.set("LateJoin", state);

        Main.plugin.saveCustomConfig(config, configFile);
    }

    /**
     * The flag is saved before the arena is loaded or unloaded, so the file already holds the new
     * state when ArenaManager acts.
     */
    public static void setArenaEnabled(int id, boolean state) {
        File configFile = ArenaFiles.getArenaConfigFile(id);
        FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
        config.set("Enabled", state);

        Main.plugin.saveCustomConfig(config, configFile);

        // true loads the arena into ArenaManager, false unloads it; the safe-prefixed ArenaManager
        // methods do the work.
        if (state) {
            ArenaManager.getManager().safeLoadArena(id);
        }
        else {
            ArenaManager.getManager().safeUnloadArena(id);
        }
    }
}
