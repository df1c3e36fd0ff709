/*
 * Static checks and a report over arena setup, read from the plugin's main config, its shared
 * player data and each arena's own config and region files. arenaExists is the gate: arenaEnabled
 * and arenaInfo call it first, so they only read arena files or getters for ids listed under
 * Arenas. arenaPlayable does not check existence itself and reports the first missing setup key to
 * the player.
 */
package com.dorvizo.earthquake.arenamanager;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.MessageManager;
import com.dorvizo.earthquake.getters.ArenaDataGetters;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ArenaData {
	
	Main plugin;
	
	public ArenaData(Main instance) {
		plugin = instance;
		}
	
	/**
	 * The match is exact and case-sensitive, because List.contains compares with equals. A missing
	 * Arenas key and an id absent from the list both give false.
	 */
	public static boolean arenaExists(String Id) {
		if (Main.plugin.getConfig().contains("Arenas")) {
			if (Main.plugin.getConfig().getStringList("Arenas").contains(Id)) {
			return true;
			}
			else {
				return false;
				}
			}
		else {
			return false;
		}
		}
	
	public static boolean playerInGame(Player player) {
		UUID uuid = player.getUniqueId();
		// A missing Players.<uuid>.InGame reads as "False". Any value other than "False"
		// (any case) counts as in game.
		if (Main.plugin.playerData.getString("Players." + uuid + ".InGame", "False").equalsIgnoreCase("False")) {
			return false;
		}
		else {
			return true;
			}
		}
	
	public static boolean arenaEnabled(String Id) {
		if (arenaExists(Id)) {
		FileConfiguration config = ArenaFiles.getArenaConfigYml(Id);
		// Only the value True, in any case, enables the arena. Any other stored text, such as
		// False or yes, gives false.
		if (config.getString("Enabled").equalsIgnoreCase("True")) {
			return true;
		}
		else {
		return false;
		}
		}
		else {
			return false;
		}
		}
	
	/**
	 * The checks run in a fixed order and return at the first gap, so each call sends at most one
	 * message. For example, an arena missing both QuitPosition and MinPlayers reports only the
	 * quit position. RegenArea is read from the region file, the other keys from the arena config.
	 */
	public static boolean arenaPlayable(String Id, Player player) {
		FileConfiguration config = ArenaFiles.getArenaConfigYml(Id);
		FileConfiguration regions = ArenaFiles.getArenaRegionYml(Id);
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
		if (!config.contains("Spawn.Player")) {
			player.sendMessage(ChatColor.RED + "Arena does not have a normal player spawn!");
			return false;
		}
		if (!config.contains("Spawn.It")) {
			player.sendMessage(ChatColor.RED + "Arena does not have a spawn for the player it!");
			return false;
		}
		else {
		return true;
		}
		}
	
	public static void arenaInfo(String Id, Player player) {
		if (arenaExists(Id)) {
			String status = ArenaDataGetters.getArenaStatus(Id);
			String displayName = ArenaDataGetters.getDisplayName(Id);
			Integer playerCount = ArenaDataGetters.getPlayerCount(Id);
			Integer maxPlayers = ArenaDataGetters.getArenaMaxPlayer(Id);
			// With 3 players and a maximum of 8, this gives "3/8".
			String countString = playerCount + "/" + maxPlayers;
			String players = ArenaDataGetters.getArenaPlayers(Id);
			Boolean enabledStatus = ArenaDataGetters.arenaEnabled(Id);
			player.sendMessage(ChatColor.DARK_AQUA + "-~-~-"
					+ ChatColor.GOLD + " Arena " + Id + " Info " + 
					ChatColor.DARK_AQUA + "-~-~-");
			player.sendMessage(ChatColor.GREEN + "DisplayName: " + displayName);
			player.sendMessage(ChatColor.GREEN + "Enabled: " + ChatColor.GRAY + enabledStatus);
			player.sendMessage(ChatColor.GREEN + "Status: " + ChatColor.GRAY + status);
			player.sendMessage(ChatColor.GREEN + "Player Count: " + ChatColor.GRAY + countString);
			player.sendMessage(ChatColor.GREEN + "Players: " + ChatColor.GRAY + players);
		}
		else {
			// For an unknown id no getters are called and only this prefixed error is sent.
			player.sendMessage(MessageManager.prefix + ChatColor.RED
					+ "That arena does not exist! Info cannot be shown for it!");
		}
	}
}
