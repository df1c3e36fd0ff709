/*
 * Finds a player's arena in the plugin's playerData by UUID, returning the stored Arena id only
 * when their InGame flag is "True", otherwise null.
 */
package com.dorvizo.earthquake.getters;

import com.dorvizo.earthquake.Main;

import java.util.UUID;

import org.bukkit.entity.Player;

public class PlayerDataGetters {
	public static String getPlayerArena(Player player) {
		UUID uuid = player.getUniqueId();
		
		// A missing InGame entry defaults to "False", so players with no record return null.
		if(Main.plugin.playerData.getString("Players." + uuid + ".InGame", "False").equalsIgnoreCase("True")) {
			String arenaId = Main.plugin.playerData.getString("Players." + uuid + ".Arena");
			return arenaId;
		} else {
			return null;
		}
	}
}
