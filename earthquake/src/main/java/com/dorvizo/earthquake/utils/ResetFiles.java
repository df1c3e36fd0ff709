/*
 * Removes an arena by deleting its config and region files and dropping its id from the plugin
 * config's "Arenas" and "Enabled" lists. The config is saved after each list change, and an id
 * that does not exist does nothing.
 */
package com.dorvizo.earthquake.utils;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.arena.ArenaData;
import com.dorvizo.earthquake.arena.ArenaFiles;

import java.io.File;
import java.util.List;

public class ResetFiles {

    public ResetFiles(Main instance){
        plugin = instance;
    }

    Main plugin;

    public static void deleteArena(int arena) {
        if(ArenaData.arenaExists(arena)){
            File file = ArenaFiles.getArenaConfigFile(arena);
            File region = ArenaFiles.getArenaRegionFile(arena);
            file.delete();
            region.delete();
            List<String> list = Main.plugin.getConfig().getStringList("Arenas");
            // String.valueOf makes remove match the entry by value; passing the int would call
            // List.remove(int) and remove by index.
            list.remove(String.valueOf(arena));
            Main.plugin.getConfig().set("Arenas", list);
            Main.plugin.saveConfig();

            //remove from enabled if needed
            List<String> enabled = Main.plugin.getConfig().getStringList("Enabled");
            if (enabled.contains(String.valueOf(arena))){
                enabled.remove(String.valueOf(arena));
                Main.plugin.getConfig().set("Enabled", enabled);
                Main.plugin.saveConfig();
            }
        }
    }
}
