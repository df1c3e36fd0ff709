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
     * list1 is shared by all arenas and keyed by location; list2 maps arena id to its area. Both
     * are memory only.
     */
    static HashMap<Location, BlockState> list1 = new HashMap<>();
    static HashMap<Integer, Cuboid> list2 = new HashMap<>();

    public static void setRegen(Integer id) {
        //Selection.
        Cuboid original =  ArenaDataGetters.getArenaRegenArea(id);
        //Stuff it all away
        for (Block block: original.getBlocks()) {
            Location loc = block.getLocation();
            BlockState state = block.getState();

            // A later setRegen over the same locations overwrites the earlier snapshot.
            list1.put(loc, state);
        }
        //Save to secondary cache.
        list2.put(id, original);

        //Add to config
        List<String> list3 = Main.plugin.getConfig().getStringList("RegensNeeded");
        // RegensNeeded keeps, as strings, the ids whose snapshot has not yet been restored.
        if (!list3.contains(String.valueOf(id))) {
            list3.add(String.valueOf(id));
            Main.plugin.getConfig().set("RegensNeeded", list3);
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
        if (list2.containsKey(id)) {
            //Pull the region.
            Cuboid current = list2.get(id);
            //Iterate through all blocks in the region.
            for (Block block : current.getBlocks()) {
                //Get the location.
                Location loc = block.getLocation();
                //Pull proper BlockState
                BlockState originalBlock = list1.get(loc);
                //Extract data.
                Integer bId = originalBlock.getTypeId();
                byte blockDat = originalBlock.getRawData();

                // The false turns off physics, so neighbouring blocks don't react while the area
                // is restored.
                block.setTypeIdAndData(bId, blockDat, false);
            }

            //Change gamestate
            arena.setGameState(GameState.EMPTY);

            // This local list2 hides the static cache, which keeps its entries.
            List<String> list2 = Main.plugin.getConfig().getStringList("RegensNeeded");
            list2.remove(String.valueOf(id));
            Main.plugin.getConfig().set("RegensNeeded", list2);
            Main.plugin.saveConfig();

            //Reload the arena.
            ArenaManager.getManager().reloadArena(id);
        }
    }
}
