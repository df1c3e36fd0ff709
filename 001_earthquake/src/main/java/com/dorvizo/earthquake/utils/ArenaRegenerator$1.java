package com.dorvizo.earthquake.utils;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.getters.ArenaDataGetters;
import com.dorvizo.earthquake.regions.Cuboid;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Restores every block in the arena's regen area from the states saved in ArenaRegenerator.list1,
 * then marks the arena cache Empty.
 */
class ArenaRegenerator$1
implements Runnable {
    private final String arenaId;
    private final Player player;
    private final FileConfiguration cache;
    private final File cacheFile;

    ArenaRegenerator$1(String arenaId, Player player, FileConfiguration cache, File cacheFile) {
        this.arenaId = arenaId;
        this.player = player;
        this.cache = cache;
        this.cacheFile = cacheFile;
    }

    @Override
    public void run() {
    Cuboid current = ArenaDataGetters.getArenaRegenArea(this.arenaId);
    this.player.sendMessage(ChatColor.RED + "Regenerating arena....");
    for (Block block : current.getBlocks()) {
        Location loc = block.getLocation();
        // Every location in the area must have a saved state in list1, keyed by Location.
        BlockState originalBlock = (BlockState)ArenaRegenerator.list1.get(loc);
        @SuppressWarnings("deprecation")
        Integer bId = originalBlock.getTypeId();
        byte blockDat = originalBlock.getRawData();
        // Passing false skips physics, so neighbours don't react while the area is half rebuilt.
        block.setTypeIdAndData(bId.intValue(), blockDat, false);
    }
    // Status changes only after every block is restored.
    this.cache.set("Status", "Empty");
    Main.plugin.saveCustomConfig(this.cache, this.cacheFile);
    this.player.sendMessage(ChatColor.GREEN + "Regen Finished!");
    }
}
