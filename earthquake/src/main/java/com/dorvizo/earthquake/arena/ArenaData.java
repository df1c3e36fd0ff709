/*
 * Answers questions about an arena's stored setup: whether its id is listed in the main config,
 * whether its config and region files hold every entry a game needs, and, for a player, a chat
 * summary that combines live Arena state with stored data. The two arenaPlayable overloads run the
 * same checks in the same order. The player version also reports the first missing entry. All
 * methods are static and read through Main.plugin.
 */
package com.dorvizo.earthquake.arena;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.MessageManager;
import com.dorvizo.earthquake.getters.ArenaDataGetters;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ArenaData {
    Main plugin;
    public ArenaData(Main instance) {
        plugin = instance;
    }

    /**
     * Arena ids are stored as strings in the Arenas list, so the int is converted before lookup.
     * Without an Arenas key the result is false.
     */
    public static boolean arenaExists(int id) {
        if (Main.plugin.getConfig().contains("Arenas")) {
            List<String> arenas = Main.plugin.getConfig().getStringList("Arenas");
            return arenas.contains(String.valueOf(id));
        }
        return false;
    }

    /**
     * Checks stop at the first missing key. Only RegenArea comes from the region file; the rest
     * come from the arena config.
     */
    public static boolean arenaPlayable(int id) {
        FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
        FileConfiguration regions = ArenaFiles.getArenaRegionYml(id);

        if (!config.contains("EndPosition")) {
            return false;
        }
        if (!config.contains("QuitPosition")) {
            return false;
        }
        if (!config.contains("LobbyPosition")) {
            return false;
        }
        if (!config.contains("MinPlayers")) {
            return false;
        }
        if (!regions.contains("RegenArea")) {
            return false;
        }
        if(!config.contains("Spawn.Player")) {
            return false;
        }
        if(!config.contains("Spawn.It")) {
            return false;
        }
        return true;
    }

    /**
     * The player gets a red message naming only the first missing entry. For example, an arena
     * lacking both QuitPosition and MinPlayers reports just the quit position.
     */
    public static boolean arenaPlayable(int id, Player player) {
        FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
        FileConfiguration regions = ArenaFiles.getArenaRegionYml(id);

        if (!config.contains("EndPosition")) {
            player.sendMessage(ChatColor.RED + "Arena does not have an end position!");
            return false;
        }
        if (!config.contains("QuitPosition")) {
            player.sendMessage(ChatColor.RED + "Arena does not have a quit position!");
            return false;
        }
        if (!config.contains("LobbyPosition")) {
            player.sendMessage(ChatColor.RED + "Arena does not have a lobby position!");
            return false;
        }
        if (!config.contains("MinPlayers")) {
            player.sendMessage(ChatColor.RED + "Arena does not have a min player limit!");
            return false;
        }
        if (!regions.contains("RegenArea")) {
            player.sendMessage(ChatColor.RED + "Arena does not have a regen area!");
            return false;
        }
        if(!config.contains("Spawn.Player")) {
            player.sendMessage(ChatColor.RED + "Arena does not have a normal player spawn!");
            return false;
        }
        if(!config.contains("Spawn.It")) {
            player.sendMessage(ChatColor.RED + "Arena does not have a spawn for the player it!");
            return false;
        }
        return true;
    }

    /**
     * Existence here is checked through the ArenaManager instance, not the config list that the
     * static arenaExists above reads.
     */
    public static void arenaInfo(int id, Player player) {
        if (ArenaManager.getManager().arenaExists(id)) {
            Arena arena = ArenaManager.getManager().getArena(id);

            // Expects the loaded arena to have a game state set. The enum name is lowercased, so
            // REGENERATING shows as regenerating.
            String status = arena.getGameState().toString().toLowerCase();
            String displayName = ArenaDataGetters.getDisplayName(id);

            Integer playerCount = arena.getPlayerCount();
            Integer maxPlayers = ArenaDataGetters.getArenaMaxPlayer(id);
            // Shows the current count over the maximum, so 3 players of 8 prints 3/8. A count that
            // was never set prints as null.
            String countString = playerCount + "/" + maxPlayers;

            String players = ArenaDataGetters.getPlayers(id);
            Boolean enabledStatus =ArenaDataGetters.arenaEnabled(id);

            player.sendMessage(ChatColor.DARK_AQUA+"-~-~-"+ChatColor.GOLD+" Arena "+id+" Info "+ChatColor.DARK_AQUA+"-~-~-");
            player.sendMessage(ChatColor.GREEN+"DisplayName: "+displayName);
            player.sendMessage(ChatColor.GREEN+"Enabled: "+ChatColor.GRAY+enabledStatus);
            player.sendMessage(ChatColor.GREEN+"Status: "+ChatColor.GRAY+status);
            player.sendMessage(ChatColor.GREEN+"Player Count: "+ChatColor.GRAY+countString);
            player.sendMessage(ChatColor.GREEN+"Players: "+ChatColor.GRAY+players);        }
        else {
            player.sendMessage(MessageManager.prefix + ChatColor.RED +"That arena does not exist/is not enabled! Info cannot be shown for it!");
        }
    }
}
