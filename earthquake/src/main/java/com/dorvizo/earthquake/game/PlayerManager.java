/*
 * Handles a player joining and leaving an arena, keeping the arena's player set and its separate
 * player count in step by hand. joinGame checks in turn that the player is not already in a game,
 * that the arena exists and is enabled, that their inventory is empty and that the arena's state
 * allows entry. On success it adds the player, sends them to the lobby, announces it and asks
 * GameManager to recheck the count. quitGame undoes this and resets the player's health, food,
 * fire, exp, inventory and effects before sending them to the quit position.
 */
package com.dorvizo.earthquake.game;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.MessageManager;
import com.dorvizo.earthquake.arena.Arena;
import com.dorvizo.earthquake.arena.ArenaManager;
import com.dorvizo.earthquake.arena.GameManager;
import com.dorvizo.earthquake.arena.GameScoreboard;
import com.dorvizo.earthquake.getters.ArenaDataGetters;
import com.dorvizo.earthquake.utils.GameMessages;
import com.dorvizo.earthquake.utils.GameState;
import com.dorvizo.earthquake.utils.PlayerChecks;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class PlayerManager {
	  
	public static void joinGame(int id, Player player) {
		String prefix = MessageManager.prefix;
		
		// The checks are nested so the player gets only the message for the first check that
		// fails; the inventory check runs before the state check.
		if (!ArenaManager.getManager().isInGame(player)) {
			if (ArenaManager.getManager().arenaExists(id)) {
				if (ArenaDataGetters.arenaEnabled(id)) {
					Arena arena = ArenaManager.getManager().getArena(id);
					if (PlayerChecks.isInventoryEmpty(player)) {
						// Only WAITING_FOR_PLAYERS and EMPTY admit players; each other known state
						// gets its own refusal message.
						if (arena.getGameState().equals(GameState.WAITING_FOR_PLAYERS) || arena.getGameState().equals(GameState.EMPTY)) {
							Location lobbyLoc = ArenaDataGetters.getLobbyPosition(id);
							// The UUID set and the count are separate fields, so both must change
							// here; quitGame reverses both.
							arena.getPlayers().add(player.getUniqueId());
							arena.setPlayerCount(arena.getPlayerCount() + 1);
							player.teleport(lobbyLoc);
							
							GameMessages.announceGameJoin(id, player);
							// Runs after the add so the count check sees the new player, such as
							// the one who brings the arena to its minimum.
							GameManager.checkPlayerCount(id);
						} else if (arena.getGameState().equals(GameState.STARTING)) {
							player.sendMessage(prefix + ChatColor.RED + "Sorry, that game is already starting!");
						} else if (arena.getGameState().equals(GameState.INGAME)) {
							player.sendMessage(prefix + ChatColor.RED + "Sorry, that arena is already ingame!");
						} else if (arena.getGameState().equals(GameState.REGENERATING)) {
							player.sendMessage(prefix + ChatColor.RED + "Arena regenerating, please try again in a little bit!");
						} else {
							player.sendMessage(prefix + ChatColor.RED + "Couldn't join game, an error has taken place!");
						}
					} else {
						player.sendMessage(prefix + ChatColor.RED + "Your inventory must be empty to join a game!");
					}
				} else {
					player.sendMessage(prefix + ChatColor.RED + "That arena is not enabled!");
				}
			} else {
				player.sendMessage(prefix + ChatColor.RED + "That arena does not exist!");
			}
		} else {
			player.sendMessage(prefix + ChatColor.RED + "You are already in a game!");
		}
	}
	
	public static void quitGame(Player player) {
		String prefix = MessageManager.prefix;
		if (ArenaManager.getManager().isInGame(player)) {
			Arena arena = ArenaManager.getManager().getArena(player);
			// The scoreboard entry is removed only while the game is running.
			if (arena.getGameState().equals(GameState.INGAME)) {
				GameScoreboard.removeOnePlayer(player);
			}
			// Mirrors the increment in joinGame so the count matches the UUID set again.
			arena.setPlayerCount(arena.getPlayerCount() - 1);
			arena.getPlayers().remove(player.getUniqueId());
			
			Location quitLoc = ArenaDataGetters.getQuitPosition(arena.getId());

			GameMessages.announceGameQuit(arena.getId(), player);

			//Restore their max health of 20.
			player.setHealth(20);
			//Reset food level!
			player.setFoodLevel(20);
			//Put them out if on fire
			player.setFireTicks(0);
			//Reset exp level to empty
			player.setExp(0);
			//Clear Inventory
			player.getInventory().clear();
			//Remove blindness
			player.removePotionEffect(PotionEffectType.BLINDNESS);
			//Or slowness
			player.removePotionEffect(PotionEffectType.SLOW);
			
			player.teleport(quitLoc);
			player.sendMessage(prefix + ChatColor.GREEN + "You have quit the minigame!");
			
			//Check player count!
			GameManager.checkPlayerCount(arena.getId());
			
			//Reset Scoreboard
			try {
				// A failure here is caught and, only when Console.Verbose is "True", logged as a
				// warning; the quit itself has already finished.
				GameScoreboard.resetScoreboard(player);
			} catch (Exception e) {
				if (Main.plugin.getConfig().getString("Console.Verbose").equalsIgnoreCase("True")) {
					Main.plugin.getLogger().warning("Failed to reset " + player.getName() + "'s scoreboard!");
				}
			}
		} else {
			// Unlike the other refusals, this message has no red colour.
			player.sendMessage(prefix + "You are not in an Earthquake game!");
		}
	}
	
	
	//Get player and it spawns
	public static void teleportPlayerSpawn(int id, Player player) {
		Location spawn = ArenaDataGetters.getPlayerSpawnPosition(id);
		
		//Teleport the player to the spawn locations
		player.teleport(spawn);
	}
	
	/**
	 * Same as teleportPlayerSpawn, but reads the separate Spawn.It entry from the arena config.
	 */
	public static void teleportItSpawn(int id, Player player) {
		Location spawn = ArenaDataGetters.getItSpawnPosition(id);
		
		//Teleport the player to the spawn locations
		player.teleport(spawn);
	}
	
}
