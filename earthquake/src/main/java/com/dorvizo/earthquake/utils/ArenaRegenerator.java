/*
 * Snapshots the blocks of an arena's regeneration cuboid and later writes those snapshots back to
 * restore the arena. setRegen captures the blocks into a shared in-memory map and records the
 * arena under RegensNeeded in the config; RegenArena replays that capture and clears the entry.
 * forceRegen captures and then restores after a delay, reporting to the player as it goes.
 * cacheArenaBlocksToFile saves a type and data copy of the same blocks to a per-arena region file.
 * Arena Ids are strings that must parse as integers for the area lookups.
 */
package com.dorvizo.earthquake.utils;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.arenamanager.ArenaFiles;
import com.dorvizo.earthquake.getters.ArenaDataGetters;
import com.dorvizo.earthquake.regions.Cuboid;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ArenaRegenerator {

    //Create a block store so we know what blocks we need to revert, and a cuboid store per arena
    Main plugin;
    public ArenaRegenerator(Main instance){
        this.plugin = instance;
    }
    /**
     * Snapshots of original block states, keyed by world location and shared by all arenas. They
     * live only in memory, and a setRegen capture overwrites earlier entries.
     */
    static HashMap<Location, BlockState> originalBlocks = new HashMap<Location, BlockState>();
    /**
     * Holds the cuboid captured by setRegen for each arena Id, so RegenArena restores exactly that
     * area and needs setRegen to have run first for the same Id.
     */
    static HashMap<String, Cuboid> regenAreas = new HashMap<String, Cuboid>();
    /**
     * Recaptures every block on each call, replacing earlier snapshots at the same locations; the
     * contains check keeps RegensNeeded free of duplicate Ids across repeated calls.
     */
    public static void setRegen(final String Id){
        //Add blocks to world/cuboid store
        Cuboid original = ArenaDataGetters.getArenaRegenArea(Integer.parseInt(Id));
        for (Block block : original.getBlocks()) {
            Location loc = block.getLocation();
            BlockState state = block.getState();
            originalBlocks.put(loc, state);
        }
        regenAreas.put(Id, original);
        List<String> regensNeeded = Main.plugin.getConfig().getStringList("RegensNeeded");
        if (!regensNeeded.contains(Id)) {
            regensNeeded.add(Id);
            Main.plugin.getConfig().set("RegensNeeded", regensNeeded);
            Main.plugin.saveConfig();
        }
    }

    /**
     * Marks the arena as regenerating and saves the cache, then restores each block from the
     * snapshot at its exact location. Only afterwards does it mark the arena Empty and drop the Id
     * from RegensNeeded.
     */
    public static void RegenArena(String Id){
        FileConfiguration cache = ArenaFiles.getArenaCacheYml(Id);
        File cacheFile = ArenaFiles.getArenaCacheFile(Id);
        cache.set("Status", "Regenerating Arena");
        Main.plugin.saveCustomConfig(cache, cacheFile);
        //Replace blocks based on the stores created by setRegen
        Cuboid current = ArenaRegenerator.regenAreas.get(Id);
        for (Block block : current.getBlocks()){
            Location loc = block.getLocation();
            BlockState originalBlock = originalBlocks.get(loc);
            Integer typeId = originalBlock.getTypeId();
            byte data = originalBlock.getRawData();
            // The false argument turns off physics, so restored blocks do not trigger neighbour
            // updates while the rest of the area is still being restored.
            block.setTypeIdAndData(typeId, data, false);
        }
        cache.set("Status", "Empty");
        Main.plugin.saveCustomConfig(cache, cacheFile);
        List<String> regensNeeded = Main.plugin.getConfig().getStringList("RegensNeeded");
        regensNeeded.remove(Id);
        Main.plugin.getConfig().set("RegensNeeded", regensNeeded);
        Main.plugin.saveConfig();
    }

    /**
     * Works without a prior setRegen: it captures only blocks that have no snapshot yet, then
     * restores after a delay.
     */
    public static void forceRegen(final String Id, final Player player){
        final FileConfiguration cache = ArenaFiles.getArenaCacheYml(Id);
        final File cacheFile = ArenaFiles.getArenaCacheFile(Id);
        cache.set("Status", "Regenerating Arena");
        Main.plugin.saveCustomConfig(cache, cacheFile);
        Cuboid original = ArenaDataGetters.getArenaRegenArea(Integer.parseInt(Id));
        player.sendMessage(ChatColor.GREEN + "Saving blocks...");
        for (Block block : original.getBlocks()) {
            Location loc = block.getLocation();
            BlockState state = block.getState();
            // Keeps a snapshot setRegen took, so the changed blocks are put back.
            originalBlocks.putIfAbsent(loc, state);
        }
        player.sendMessage(ChatColor.GREEN + "Regenerating arena in 30 seconds!");
        // At the server's nominal 20 ticks per second, 600 ticks is the 30 seconds promised to the
        // player; the synchronous task runs on the main thread, where block changes are allowed.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.plugin, new Runnable() {
            @Override
            public void run() {
                //Replace blocks based on the store filled above
                Cuboid current = ArenaDataGetters.getArenaRegenArea(Integer.parseInt(Id));
                player.sendMessage(ChatColor.RED + "Regenerating arena....");
                for (Block block : current.getBlocks()){
                    Location loc = block.getLocation();
                    BlockState originalBlock = originalBlocks.get(loc);
                    Integer typeId = originalBlock.getTypeId();
                    byte data = originalBlock.getRawData();
                    block.setTypeIdAndData(typeId, data, false);
                }
                // The status stays at Regenerating Arena for the whole delay and is reset only
                // here; RegensNeeded is left unchanged by this path.
                cache.set("Status", "Empty");
                Main.plugin.saveCustomConfig(cache, cacheFile);
                player.sendMessage(ChatColor.GREEN + "Regen Finished!");
            }
        }, 600L);
    }

    /**
     * Writes only when the region file has no Locations section yet, so an arena already cached is
     * never overwritten.
     */
    public static void cacheArenaBlocksToFile(String Id){
        FileConfiguration regionCache = ArenaFiles.getArenaRegionYml(Id);
        File regionCacheFile = ArenaFiles.getRegionCacheFile(Id);
        if (!regionCache.contains("Locations")) {
            Cuboid original = ArenaDataGetters.getArenaRegenArea(Integer.parseInt(Id));
            for (Block block : original.getBlocks()) {
                Location loc = block.getLocation();
                String locText = loc.toString();
                // Config paths split on dots, so a coordinate such as 10.5 in the location text
                // would otherwise become nested keys; swapping dots for ~ keeps each location as a
                // single key.
                String locKey = locText.replace(".", "~");
                BlockState snapshot = block.getState();
                // A block with type id 5 and data 2 is stored as "5:2".
                String state = snapshot.getTypeId() + ":" + snapshot.getRawData();
                regionCache.set("Locations." + locKey + ".BlockData", state);
            }
            Main.plugin.saveCustomConfig(regionCache, regionCacheFile);
            // Lists the arenas that have a file cache; the Id is added only once.
            List<String> cachedRegions = Main.plugin.getConfig().getStringList("CachedRegions");
            if (!cachedRegions.contains(Id)) {
                cachedRegions.add(Id);
                Main.plugin.getConfig().set("CachedRegions", cachedRegions);
                Main.plugin.saveConfig();
            }
        }
    }
}
