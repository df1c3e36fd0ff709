/*
 * Reads arena settings from each arena's YAML files through ArenaFiles, fetching the file again on
 * every call instead of caching values. Positions are built from a world name plus x, y, z and,
 * for points a player stands on, yaw and pitch under a shared key prefix. On/off flags are stored
 * as strings and count as on only when they equal "True" in any letter case. Two helpers go beyond
 * the arena files: one lists the arena's current players and one builds the chat prefix from the
 * main plugin config.
 */
package com.dorvizo.earthquake.getters;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.arena.Arena;
import com.dorvizo.earthquake.arena.ArenaFiles;
import com.dorvizo.earthquake.arena.ArenaManager;
import com.dorvizo.earthquake.regions.Cuboid;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;

public class ArenaDataGetters {
	//Regenerating
	public static Cuboid getArenaRegenArea(int id) {
		// The regen area comes from the region file, not the arena config, and each of its two
		// corners carries its own world name.
		FileConfiguration regions = ArenaFiles.getArenaRegionYml(id);
		
		String ws1 = regions.getString("RegenArea.1.world");
		World w1 = Bukkit.getWorld(ws1);
		Double x1 = regions.getDouble("RegenArea.1.x");
		Double y1 = regions.getDouble("RegenArea.1.y");
		Double z1 = regions.getDouble("RegenArea.1.z");
		
		String ws2 = regions.getString("RegenArea.2.world");
		World w2 = Bukkit.getWorld(ws2);
		Double x2 = regions.getDouble("RegenArea.2.x");
		Double y2 = regions.getDouble("RegenArea.2.y");
		Double z2 = regions.getDouble("RegenArea.2.z");
		
		Location loc1 = new Location(w1, x1, y1, z1);
		Location loc2 = new Location(w2, x2, y2, z2);
		
		// Cuboid is given the two corners as stored, in file order.
		Cuboid regenArea = new Cuboid(loc1, loc2);
		
		return regenArea;
	}
	
	
	//Max players
	public static Integer getArenaMaxPlayer(int id) {
		FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
		// Bukkit's getInt gives 0 when the key is absent, so an unset limit reads as 0.
		return config.getInt("MaxPlayers");
	}
	
	//Min Players
	public static Integer getArenaMinPlayer(int id) {
		FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
		return config.getInt("MinPlayers");
	}
	
	//Timer
	public static Integer getArenaTimer(int id) {
		FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
		return config.getInt("Timer");
	}
	
	
	//-------------------
	// Vector Objects
	//-------------------
	//Get End Position
	public static Location getEndPosition(int id) {
		FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
		World w = Bukkit.getWorld(config.getString("EndPosition.world"));
		Double x = config.getDouble("EndPosition.x");
		Double y = config.getDouble("EndPosition.y");
		Double z = config.getDouble("EndPosition.z");
		// Yaw and pitch are read as whole numbers, so a stored 45.7 becomes 45 before it is
		// widened to the float Location expects.
		Integer ya = config.getInt("EndPosition.yaw");
		Integer pi = config.getInt("EndPosition.pitch");
		
		return new Location(w, x, y, z, ya, pi);
	}
	
	//Get Quit Position
	public static Location getQuitPosition(int id) {
		FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
		World w = Bukkit.getWorld(config.getString("QuitPosition.world"));
		Double x = config.getDouble("QuitPosition.x");
		Double y = config.getDouble("QuitPosition.y");
		Double z = config.getDouble("QuitPosition.z");
		Integer ya = config.getInt("QuitPosition.yaw");
		Integer pi = config.getInt("QuitPosition.pitch");
		
		return new Location(w, x, y, z, ya, pi);
	}
	
	//Get Lobby Position
	public static Location getLobbyPosition(int id) {
		FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
		World w = Bukkit.getWorld(config.getString("LobbyPosition.world"));
		Double x = config.getDouble("LobbyPosition.x");
		Double y = config.getDouble("LobbyPosition.y");
		Double z = config.getDouble("LobbyPosition.z");
		Integer ya = config.getInt("LobbyPosition.yaw");
		Integer pi = config.getInt("LobbyPosition.pitch");
		
		return new Location(w, x, y, z, ya, pi);
	}
	
	//Get Player Spawn
	public static Location getPlayerSpawnPosition(int id) {
		FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
		
		World w = Bukkit.getWorld(config.getString("Spawn.Player.world"));
		Double x = config.getDouble("Spawn.Player.x");
		Double y = config.getDouble("Spawn.Player.y");
		Double z = config.getDouble("Spawn.Player.z");
		Integer ya = config.getInt("Spawn.Player.yaw");
		Integer pi = config.getInt("Spawn.Player.pitch");
		
		return new Location(w, x, y, z, ya, pi);
	}
	
	//Get It Spawn
	public static Location getItSpawnPosition(int id) {
		FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
		
		World w = Bukkit.getWorld(config.getString("Spawn.It.world"));
		Double x = config.getDouble("Spawn.It.x");
		Double y = config.getDouble("Spawn.It.y");
		Double z = config.getDouble("Spawn.It.z");
		Integer ya = config.getInt("Spawn.It.yaw");
		Integer pi = config.getInt("Spawn.It.pitch");
		
		return new Location(w, x, y, z, ya, pi);
	}
	
	
	//----------------
	// Strings
	//----------------
	//Arena Display Name
	public static String getDisplayName(int id) {
		FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
		String dName = config.getString("DisplayName");
		// Converts & colour codes, then appends RESET so text after the name does not take on its
		// colour.
		return ChatColor.translateAlternateColorCodes('&', dName) + ChatColor.RESET;
	}
	
	//Arena late join
	public static boolean lateJoinEnabled(int id) {
		FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
		// "True", "true" and "TRUE" all enable late join; any other text disables it.
		return config.getString("LateJoin").equalsIgnoreCase("True");
	}
	
	//Arena Enabled
	public static boolean arenaEnabled(int id) {
		FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
		// Read afresh on each call, so an edit to the loaded arena config takes effect on the next
		// join attempt.
		return config.getString("Enabled").equalsIgnoreCase("True");
	}
	
	//Wait delay
	public static Integer getWaitDelay(int id) {
		FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
		return config.getInt("WaitDelay");
	}
	
	//Start Delay
	public static Integer getStartDelay(int id) {
		FileConfiguration config = ArenaFiles.getArenaConfigYml(id);
		return config.getInt("StartDelay");
	}
	
	//Get Players in arena
	public static String getPlayers(int id) {
		// Each name is followed by ", ", so the result keeps a trailing separator, giving "A, B, "
		// for two players and "" for none.
		String players = "";
		Arena arena = ArenaManager.getManager().getArena(id);
		for (UUID uuid : arena.getPlayers()) {
			// Uses each player's display name, so colours or nicknames set on the player show up
			// in the list.
			players = players + Bukkit.getPlayer(uuid).getDisplayName() + ", ";
		}
		return players;
	}
	
	//Chat
	public static String getChatPrefix(int id) {
		// The prefix is shared by all arenas; only the %Id% placeholder makes it differ, so
		// "&7[Arena %Id%]" with id 3 becomes a grey "[Arena 3]".
		String prefixOr = Main.plugin.getConfig().getString("Chat.Prefix");
		String prefix = prefixOr;
		if (prefixOr.contains("%Id%")) {
			prefix = prefixOr.replaceAll("%Id%", String.valueOf(id));
		}
		// RESET keeps the prefix's colour from spilling into the chat message that follows it.
		return ChatColor.translateAlternateColorCodes('&', prefix) + ChatColor.RESET;
	}
}
