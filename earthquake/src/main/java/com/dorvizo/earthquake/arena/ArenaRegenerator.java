package com.dorvizo.earthquake.arena;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.getters.ArenaDataGetters;
import com.dorvizo.earthquake.regions.Cuboid;
import com.dorvizo.earthquake.utils.GameState;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

/**
 * Snapshots an arena's regen area and later writes the saved block types and data back.
 */
public class ArenaRegenerator {
    Main plugin;

    public ArenaRegenerator(Main instance) {
        plugin = instance;
    }

    /**
     * originalBlocks is shared by all arenas and keyed by location; regenAreas maps arena id to its
     * area. Both are memory only.
     */
    static HashMap<Location, BlockState> originalBlocks = new HashMap<>();
    static HashMap<Integer, Cuboid> regenAreas = new HashMap<>();

    public static void setRegen(Integer id) {
        //Selection.
        Cuboid original =  ArenaDataGetters.getArenaRegenArea(id);
        //Stuff it all away
        for (Block block: original.getBlocks()) {
            Location loc = block.getLocation();
            BlockState state = block.getState();

            // A later setRegen over the same locations overwrites the earlier snapshot.
            originalBlocks.put(loc, state);
        }
        //Save to secondary cache.
        regenAreas.put(id, original);

        //Add to config
        List<String> regensNeeded = Main.plugin.getConfig().getStringList("RegensNeeded");
        // RegensNeeded keeps, as strings, the ids whose snapshot has not yet been restored.
        if (!regensNeeded.contains(String.valueOf(id))) {
            regensNeeded.add(String.valueOf(id));
            Main.plugin.getConfig().set("RegensNeeded", regensNeeded);
            Main.plugin.saveConfig();
        }
    }

    /**
     * Without a cached area for the id, only the REGENERATING state is set.
     */
    public static void RegenArena(Integer id) {
        //Get the arena instance.
        Arena arena = ArenaManager.getManager().getArena(id);

        //Change gamestate
        arena.setGameState(GameState.REGENERATING);

        //Check if id is in cache
        if (regenAreas.containsKey(id)) {
            //Pull the region.
            Cuboid current = regenAreas.get(id);
            //Iterate through all blocks in the region.
            for (Block block : current.getBlocks()) {
                //Get the location.
                Location loc = block.getLocation();
                //Pull proper BlockState
                BlockState originalBlock = originalBlocks.get(loc);
                //Extract data.
                Integer typeId = originalBlock.getTypeId();
                byte data = originalBlock.getRawData();

                // The false turns off physics, so neighbouring blocks don't react while the area
                // is restored.
                block.setTypeIdAndData(typeId, data, false);
            }

            //Change gamestate
            arena.setGameState(GameState.EMPTY);

            // Only the id leaves RegensNeeded; the cached area and blocks stay in memory.
            List<String> regensNeeded = Main.plugin.getConfig().getStringList("RegensNeeded");
            regensNeeded.remove(String.valueOf(id));
            Main.plugin.getConfig().set("RegensNeeded", regensNeeded);
            Main.plugin.saveConfig();

            //Reload the arena.
            ArenaManager.getManager().reloadArena(id);
        }
    }
}
