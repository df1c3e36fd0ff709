/*
 * Stores arena geometry in per-arena YAML files. The regen area goes into the region file as two
 * block corners. The end, quit, lobby, player-spawn and It-spawn positions go into the config file
 * as full locations. Each setter writes its group of world, coordinate and angle keys under one
 * path, then saves the file through saveCustomConfig. Only setArenaRegenArea checks that the arena
 * exists and messages the player; the position setters write for whatever id they get.
 */
package com.dorvizo.earthquake.setters;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.MessageManager;
import com.dorvizo.earthquake.arena.ArenaData;
import com.dorvizo.earthquake.arena.ArenaFiles;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class SetRegions {

    Main plugin;

    public SetRegions(Main instance) {
        plugin = instance;
    }

    /**
     * Corners are stored in the order given under RegenArea.1 and RegenArea.2, with no min/max
     * sorting; e.g. (10,64,-5) and (0,70,5) are kept as they are. If the arena does not exist,
     * nothing is written and the player gets no message.
     */
    public static void setArenaRegenArea(Location loc1, Location loc2, int id, Player player) {
        FileConfiguration arenaRegion = ArenaFiles.getArenaRegionYml(id);
        File arenaRegionFile = ArenaFiles.getArenaRegionFile(id);

        if (ArenaData.arenaExists(id)) {
            // Each corner keeps its own world name; nothing here requires the two worlds to match.
            String w1 = loc1.getWorld().getName();
            int x1 = loc1.getBlockX();
            int y1 = loc1.getBlockY();
            int z1 = loc1.getBlockZ();
            String w2 = loc2.getWorld().getName();
            int x2 = loc2.getBlockX();
            int y2 = loc2.getBlockY();
            int z2 = loc2.getBlockZ();

            arenaRegion.set("RegenArea.1.world", w1);
            arenaRegion.set("RegenArea.1.x", x1);
            arenaRegion.set("RegenArea.1.y", y1);
            arenaRegion.set("RegenArea.1.z", z1);
            arenaRegion.set("RegenArea.2.world", w2);
            arenaRegion.set("RegenArea.2.x", x2);
            arenaRegion.set("RegenArea.2.y", y2);
            arenaRegion.set("RegenArea.2.z", z2);

            Main.plugin.saveCustomConfig(arenaRegion, arenaRegionFile);
            player.sendMessage(MessageManager.prefix + ChatColor.GREEN + "RegenArea for Arena Id: " + id + " set!");
        }
    }

    /**
     * Unlike the regen corners, positions keep exact doubles plus yaw and pitch, so x 10.5 stays
     * 10.5 and the facing direction is kept.
     */
    public static void setEndPosition(int id, Location loc) {
        File configFile = ArenaFiles.getArenaConfigFile(id);
        FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
        config.set("EndPosition.world", loc.getWorld().getName());
        config.set("EndPosition.x", loc.getX());
        config.set("EndPosition.y", loc.getY());
        config.set("EndPosition.z", loc.getZ());
        config.set("EndPosition.yaw", loc.getYaw());
        config.set("EndPosition.pitch", loc.getPitch());

        Main.plugin.saveCustomConfig(config, configFile);
    }

    /**
     * Same key layout as setEndPosition, under QuitPosition.
     */
    public static void setQuitPosition(int id, Location loc) {
        File configFile = ArenaFiles.getArenaConfigFile(id);
        FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
        config.set("QuitPosition.world", loc.getWorld().getName());
        config.set("QuitPosition.x", loc.getX());
        config.set("QuitPosition.y", loc.getY());
        config.set("QuitPosition.z", loc.getZ());
        config.set("QuitPosition.yaw", loc.getYaw());
        config.set("QuitPosition.pitch", loc.getPitch());

        Main.plugin.saveCustomConfig(config, configFile);
    }

    public static void setLobbyPosition(int id, Location loc) {
        File configFile = ArenaFiles.getArenaConfigFile(id);
        FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
        config.set("LobbyPosition.world", loc.getWorld().getName());
        config.set("LobbyPosition.x", loc.getX());
        config.set("LobbyPosition.y", loc.getY());
        config.set("LobbyPosition.z", loc.getZ());
        config.set("LobbyPosition.yaw", loc.getYaw());
        config.set("LobbyPosition.pitch", loc.getPitch());

        Main.plugin.saveCustomConfig(config, configFile);
    }

    /**
     * Spawn.Player and Spawn.It share the Spawn section, one entry per role.
     */
    public static void setPlayerSpawnPosition(int id, Location loc) {
        File configFile = ArenaFiles.getArenaConfigFile(id);
        FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
        config.set("Spawn.Player.world", loc.getWorld().getName());
        config.set("Spawn.Player.x", loc.getX());
        config.set("Spawn.Player.y", loc.getY());
        config.set("Spawn.Player.z", loc.getZ());
        config.set("Spawn.Player.yaw", loc.getYaw());
        config.set("Spawn.Player.pitch", loc.getPitch());

        Main.plugin.saveCustomConfig(config, configFile);
    }

    public static void setItSpawnPosition(int id, Location loc) {
        File configFile = ArenaFiles.getArenaConfigFile(id);
        FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
        config.set("Spawn.It.world", loc.getWorld().getName());
        config.set("Spawn.It.x", loc.getX());
        config.set("Spawn.It.y", loc.getY());
        config.set("Spawn.It.z", loc.getZ());
        config.set("Spawn.It.yaw", loc.getYaw());
        config.set("Spawn.It.pitch", loc.getPitch());

        Main.plugin.saveCustomConfig(config, configFile);
    }
}
