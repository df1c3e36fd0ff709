/*
 * Runs the experience-bar countdowns shown to arena players, and stores a player's level in the
 * player data file. startingCountDown and gameTimer read a duration from the arena config and
 * player names from the arena cache. They set each player's level to that duration, then start a
 * chain of one-shot scheduler tasks, one pending task per player at a time. Each task lowers the
 * level by one and schedules the next. The chain stops once the player's InGame flag in player
 * data is no longer "True".
 */
package com.dorvizo.earthquake.utils;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.arenamanager.ArenaFiles;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public class ExpTimer {

    /**
     * Shared scheduler for every countdown task; the tasks are scheduled sync, so they run on the
     * main server thread.
     */
    private static BukkitScheduler scheduler = Bukkit.getServer().getScheduler();

    public static void saveExp(Player player){
        UUID uuid = player.getUniqueId();
        Integer level = player.getLevel();
        Main.plugin.playerData.set("Players." +uuid+ ".ExpLevel", level);
        // Writes the player data file immediately instead of waiting for a later save.
        Main.plugin.saveCustomConfig(Main.plugin.playerData, Main.plugin.playerDataFile);
    }

    public static void startingCountDown(String Id){
        FileConfiguration config = ArenaFiles.getArenaConfigYml(Id);
        FileConfiguration cache = ArenaFiles.getArenaCacheYml(Id);
        Integer startDelay = config.getInt("StartDelay");
        List<String> pList = cache.getStringList("Players");
        for ( String pName : pList){
            Player p = Bukkit.getPlayer(pName);
            p.setLevel(startDelay);
            // A value of 1 fills the experience bar next to the level number.
            p.setExp(1);
            //Makes it so the players loose 1 lvl every second.
            expSecond(p);
        }
    }

    public static void gameTimer(String Id){
        FileConfiguration config = ArenaFiles.getArenaConfigYml(Id);
        FileConfiguration cache = ArenaFiles.getArenaCacheYml(Id);
        Integer gameTimer = config.getInt("Timer");
        List<String> pList = cache.getStringList("Players");
        for ( String pName : pList){
            Player p = Bukkit.getPlayer(pName);
            p.setLevel(gameTimer);
            p.setExp(1);
            //Makes it so the players loose 1 lvl every minute.
            expMinute(p);
        }
    }

    public static void expSecond(Player player){
        final Player p = player;
        final UUID uuid = player.getUniqueId();
        // The InGame flag is checked before scheduling and again when the task fires 20 ticks (one
        // second at the normal tick rate) later, so a player who leaves mid-countdown ends the
        // chain within one step.
        if (Main.plugin.playerData.getString("Players."+uuid+".InGame").equalsIgnoreCase("True")){
            scheduler.scheduleSyncDelayedTask(Main.plugin, new Runnable() {
                @Override
                public void run() {
                    if (Main.plugin.playerData.getString("Players."+uuid+".InGame").equalsIgnoreCase("True")){
                        Integer level = p.getLevel();
                        p.setLevel(level - 1);
                        p.setExp(1);
                        // Each step schedules a new one-shot task; the chain ends when the level
                        // reaches 0 or below.
                        if (p.getLevel() > 0){
                            expSecond(p);
                        }
                    }
                }
            }, 20);
        }
    }

    public static void expMinute(Player player){
        final Player p = player;
        final UUID uuid = player.getUniqueId();
        if (Main.plugin.playerData.getString("Players."+uuid+".InGame").equalsIgnoreCase("True")){
            scheduler.scheduleSyncDelayedTask(Main.plugin, new Runnable() {
                @Override
                public void run() {
                    if (Main.plugin.playerData.getString("Players."+uuid+".InGame").equalsIgnoreCase("True")){
                        Integer level = p.getLevel();
                        p.setLevel(level-1);
                        p.setExp(1);
                        // Example with Timer 3: after 1200 ticks the level is 2 and expMinute
                        // continues. After another 1200 ticks it is 1, so the chain switches to
                        // expSecond, which lowers it to 0 a second later and stops.
                        if (p.getLevel() == 1){
                            expSecond(p);
                        } else if (p.getLevel() > 1) {
                            expMinute(p);
                        }
                    }
                }
            }, 1200);
        }
    }
}
