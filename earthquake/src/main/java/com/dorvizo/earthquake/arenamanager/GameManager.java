package com.dorvizo.earthquake.arenamanager;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.MessageManager;
import com.dorvizo.earthquake.game.PlayerManager;
import com.dorvizo.earthquake.game.Timer;
import com.dorvizo.earthquake.getters.ArenaDataGetters;
import com.dorvizo.earthquake.utils.ArenaRegenerator;
import com.dorvizo.earthquake.utils.ExpTimer;
import com.dorvizo.earthquake.utils.GameMessages;
import com.dorvizo.earthquake.utils.GameScoreboard;
import com.dorvizo.earthquake.utils.ItemManager;
import com.dorvizo.earthquake.utils.ResetFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Class containing numerous methods involved in starting, progressing, and ending the game.
 */
public class GameManager {

	/**
	 * Starts the game for a specified arena!
	 * @param Id			The arena ID of the arena.
	 */
	public static void startGame(String Id) {
		//Set  a regeneration point
		ArenaRegenerator.setRegen(Id);
		//Pick who will be it.
		pickIt(Id);
		//Get cache file
		FileConfiguration cache = ArenaFiles.getArenaCacheYml(Id);
		// Fetched after pickIt has saved PlayerIt, so the PlayerIt lookups below see the player
		// just chosen.
		File cacheFile = ArenaFiles.getArenaCacheFile(Id);
		//Set game state to "InGame"
		cache.set("Status", "InGame");
		//Allow "It" to use earthquake
		cache.set("It.CanUseEarthquake", true);
		//Save the file.
		Main.plugin.saveCustomConfig(cache, cacheFile);

		//Set up the scoreboard
		GameScoreboard.setUpScoreboard(Id);
		//Add all players to scoreboard.
		GameScoreboard.addPlayers(Id);

		//Send players to their spawns.
		for (String pName : cache.getStringList("Players")) {
			//Set score to zero.
			cache.set("Score." + pName, 0);
			//Save the file.
			Main.plugin.saveCustomConfig(cache, cacheFile);
			//Get player.
			Player p = Bukkit.getPlayer(pName);

			// Pickup stays off for the whole game. endGame turns it back on for everyone still in
			// Players.
			p.setCanPickupItems(false);
			//If not it, teleport to spawn.
			if (!(cache.getString("PlayerIt").equalsIgnoreCase(pName))) {
				// Everyone except It starts at the player spawn with an empty inventory, full
				// health and food, and no fire.
				PlayerManager.teleportPlayerSpawn(Id, p);
				p.getInventory().clear();
				p.setHealth(20.0);
				p.setExhaustion(0F);
				p.setFoodLevel(20);
				p.setFireTicks(0);
			} else {
				if (cache.getString("PlayerIt").equalsIgnoreCase(pName)) {
					//If it, teleport to the it spawn
					PlayerManager.teleportItSpawn(Id, p);
					p.getInventory().clear();
					p.setHealth(20.0);
					p.setExhaustion(0F);
					p.setFoodLevel(20);
					p.setFireTicks(0);
					// 200 ticks is 10 seconds at 20 ticks per second. Amplifier 3 is level IV. It
					// starts blinded and slowed, and pickItPlayerQuit and newItPlayer apply the
					// same pair.
					p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 3));
					p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 3));
				}
			}
		}

		//Set up the players scoreboard
		GameScoreboard.setPlayerBoard(Id);
		
		// The earthquake item is handed out only after the timers start and It is announced. It
		// always goes in slot 0, the first hotbar slot.
		ItemStack earthquakeItem = ItemManager.createEarthquakeItem();

		//Start game timer
		Timer.earthQuakeUse(Id);
		Timer.startPointCount(Id);
		
		//Announce the game has started.
		GameMessages.gameStart(Id);
		GameMessages.announceIt(Id);
		
		// The name comes from the cache, so It must be online by that exact name for getPlayer to
		// find them.
		String itName = cache.getString("PlayerIt");
		
		Player it = Bukkit.getPlayer(itName);
		it.getInventory().setItem(0, earthquakeItem);
		
		//Start exp timer
		ExpTimer.gameTimer(Id);

		Timer.startGameTimer(Id);
	}

	/**
	 * Checks the current player count.
	 * @param Id				The arena ID of the arena to check.
	 */
	public static void checkPlayerCount(String Id) {
		FileConfiguration cache = ArenaFiles.getArenaCacheYml(Id);
		File cacheFile = ArenaFiles.getArenaCacheFile(Id);

		String status = ArenaDataGetters.getArenaStatus(Id);
		// getInt gives 0 when the key is missing, so an arena with no recorded count is handled as
		// empty.
		Integer playerCount = cache.getInt("PlayerCount");
		Integer minPlayers = ArenaDataGetters.getArenaMinPlayer(Id);

		//Check status, go from there.
		if (status.equalsIgnoreCase("Empty")) {
			//If empty and player has joined set to waiting then recheck.
			if (playerCount > 0) {
				cache.set("Status", "Waiting for Players");
				// The status is saved before the recheck so that the recheck takes the waiting
				// branch instead of this one. For example, a first joiner in an arena with a
				// minimum of 1 starts the delay in the same call.
				Main.plugin.saveCustomConfig(cache, cacheFile);
				checkPlayerCount(Id);
			}
		} else if (status.equalsIgnoreCase("Waiting for Players")) {
			// A count of zero or below resets the arena's files instead of touching the timers.
			if (playerCount == 0 || playerCount < 0) {
				ResetFiles.resetArenaFiles(Id);
			} else if (playerCount == minPlayers) {
				//Minimum playercount has been reached. Start delay.
				Timer.waitDelay(Id);
			} else if (playerCount < minPlayers) {
				//If playercount falls back below minimum, cancel start Timer.
				Timer.cancelWait(Id);
			}
		} else if (status.equalsIgnoreCase("Starting")) {
			// Zero is tested first, so an empty arena is reset rather than only having its start
			// cancelled.
			if (playerCount == 0) {
				ResetFiles.resetArenaFiles(Id);
			} else if (playerCount < minPlayers) {
				//If playercount falls below minimum, cancel start Timer.
				Timer.cancelStart(Id);
			}
		} else if (status.equalsIgnoreCase("InGame")) {
			//Check if there is at least one player.
			if (playerCount < minPlayers) {
				//If less than minimum playercount end the game.
				endGame(Id);
			} else if (playerCount <= 0) {
				//If player count is zero end the game.
				endGame(Id);
			} else if (!(cache.getStringList("Players").contains(cache.getString("PlayerIt")))) {
				//If the player who quit was it, select a new player.
				pickItPlayerQuit(Id);
			}
		}
	}

	/**
	 * Ends the game in the specified arena and kicks all players out of the game.
	 * @param Id			The arena ID of the arena.
	 */
	public static void endGame(String Id) {
		// Must run first. It writes Winner.WinType, Winner.Player and Winner.Score, which every
		// branch below reads.
		Score.decideWinner(Id);

		//Get default message prefix.
		String prefix = MessageManager.prefix;

		//Get cache file.
		FileConfiguration cache = ArenaFiles.getArenaCacheYml(Id);

		//Remove all players from scoreboard.
		GameScoreboard.removePlayerBoards(Id);

		//Go through winning logic.
		String winType = cache.getString("Winner.WinType");
		// decideWinner writes only "Single", "Tie" or "None". "None" falls through to the last
		// branch.
		if (winType.equalsIgnoreCase("Single")) {
			Location endLocation = ArenaDataGetters.getEndPosition(Id);

			//Get winner and message all players
			String winner = cache.getString("Winner.Player");
			Integer winningScore = cache.getInt("Winner.Score");

			// The setting is read as text and compared ignoring case, so any casing of "true"
			// broadcasts.
			if (Main.plugin.getConfig().getString("BroadCastWinner").equalsIgnoreCase("True")) {
				Bukkit.broadcastMessage(prefix + "" + ChatColor.AQUA + winner + ChatColor.GREEN + " has won EarthQuake with a score of: "
						+ ChatColor.AQUA + winningScore + ChatColor.GREEN + "!");
			}

			// Every player gets back what startGame changed: the inventory with the earthquake
			// item is cleared, pickup is re-enabled, and It's effects are removed. Player data is
			// reset only after the teleport and message.
			for (String pName : cache.getStringList("Players")) {
				//Clear inventory and heal player.
				Player p = Bukkit.getPlayer(pName);
				p.getInventory().clear();
				p.setHealth(20.0);
				p.setFireTicks(0);
				p.setExhaustion(0F);
				p.setFoodLevel(20);
				p.setCanPickupItems(true);
				p.removePotionEffect(PotionEffectType.BLINDNESS);
				p.removePotionEffect(PotionEffectType.SLOW);

				//Send player to warp end.
				p.teleport(endLocation);

				//Message the player.
				p.sendMessage(prefix + "" + ChatColor.AQUA + winner + ChatColor.GREEN + " has won the game with a score of: "
						+ ChatColor.AQUA + winningScore + ChatColor.GREEN + "!");

				//Reset player files
				ResetFiles.resetPlayerData(p);
			}

			//Reset arena files.
			ResetFiles.resetArenaFiles(Id);
			
			//Regenerate the arena.
			ArenaRegenerator.RegenArena(Id);

		} else if (winType.equalsIgnoreCase("Tie")) {
			Location endLocation = ArenaDataGetters.getEndPosition(Id);

			//Get winner and message all players
			String winner = cache.getString("Winner.Player");
			Integer winningScore = cache.getInt("Winner.Score");

			if (Main.plugin.getConfig().getString("BroadCastWinner").equalsIgnoreCase("True")) {
				// For a tie, winner holds the comma-joined names, for example "A, B", which is why
				// the text says "have".
				Bukkit.broadcastMessage(prefix + "" + ChatColor.AQUA + winner + " have tied the game with a high score of: "
						+ ChatColor.AQUA + winningScore + ChatColor.GREEN + "!");
			}

			for (String pName : cache.getStringList("Players")) {
				//Clear inventory and heal player.
				Player p = Bukkit.getPlayer(pName);
				p.getInventory().clear();
				p.setHealth(20.0);
				p.setFireTicks(0);
				p.setExhaustion(0F);
				p.setFoodLevel(20);
				p.setCanPickupItems(true);
				p.removePotionEffect(PotionEffectType.BLINDNESS);
				p.removePotionEffect(PotionEffectType.SLOW);

				//Send player to warp end.
				p.teleport(endLocation);

				//Message the player.
				p.sendMessage(prefix + "" + ChatColor.AQUA + winner + " have tied the game with a high score of: "
						+ ChatColor.AQUA + winningScore + ChatColor.GREEN + "!");

				//Reset player files
				ResetFiles.resetPlayerData(p);
			}

			//Reset arena files.
			ResetFiles.resetArenaFiles(Id);
			
			//Regenerate the arena.
			ArenaRegenerator.RegenArena(Id);

		} else {
			// Reached when no player was counted: no winner is named, but players are still
			// restored, sent to the end position and reset.
			Location endLocation = ArenaDataGetters.getEndPosition(Id);

			if (Main.plugin.getConfig().getString("BroadCastWinner").equalsIgnoreCase("True")) {
				Bukkit.broadcastMessage(prefix + ChatColor.RED + "No one won the game!");
			}
			
			for (String pName : cache.getStringList("Players")) {
				//Clear inventory and heal player.
				Player p = Bukkit.getPlayer(pName);
				p.getInventory().clear();
				p.setHealth(20.0);
				p.setFireTicks(0);
				p.setExhaustion(0F);
				p.setFoodLevel(20);
				p.setCanPickupItems(true);
				p.removePotionEffect(PotionEffectType.BLINDNESS);
				p.removePotionEffect(PotionEffectType.SLOW);

				//Send player to warp end.
				p.teleport(endLocation);

				//Message the player.
				p.sendMessage(prefix + ChatColor.RED + "No one won the game!");

				//Reset player files
				ResetFiles.resetPlayerData(p);
			}
			
			//Reset arena files.
			ResetFiles.resetArenaFiles(Id);
			
			//Regenerate the arena.
			ArenaRegenerator.RegenArena(Id);
		}
	}

	/**
	 * Chooses the "It" for the specified arena (the last player in the player list).
	 * @param Id			The arena ID of the specified arena.
	 */
	public static void pickIt(String Id) {
		//Get cache file.
		FileConfiguration cache = ArenaFiles.getArenaCacheYml(Id);
		// Players must not be empty. The last entry becomes It, and an empty list makes get throw
		// IndexOutOfBoundsException.
		File cacheFile = ArenaFiles.getArenaCacheFile(Id);

		///Get list of players.
		List<String> Players = cache.getStringList("Players");

		//Get last player in list.
		String playerIt = Players.get(Players.size() - 1);

		//Set playerIt variable.
		cache.set("PlayerIt", playerIt);

		//Save the file.
		Main.plugin.saveCustomConfig(cache, cacheFile);
	}
	
	/**
	 * Sets a new "It" for the specified arena when playerIt leaves the arena.
	 * @param Id			The arena ID of the specified arena.
	 */
	public static void pickItPlayerQuit(String Id) {
		//Pick new player for playerIt.
		pickIt(Id);

		// Read after pickIt saved the new name. This runs when the old It is no longer in Players,
		// so the current last player takes over.
		FileConfiguration cache = ArenaFiles.getArenaCacheYml(Id);
		//Get new playerIt.
		String newPlayerItName = cache.getString("PlayerIt");

		//Get player instance of new playerIt.
		Player newPlayerIt = Bukkit.getPlayer(newPlayerItName);

		//Teleport new playerIt to itSpawn.
		PlayerManager.teleportItSpawn(Id, newPlayerIt);

		//Announce it has changed!
		GameMessages.announceIt(Id);
		
		//Create earthquake item.
		ItemStack earthquakeItem = ItemManager.createEarthquakeItem();
		
		// Same slot and effects that startGame gives the first It.
		newPlayerIt.getInventory().setItem(0, earthquakeItem);
		
		//Give player it potion effects.
		newPlayerIt.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 3));
		newPlayerIt.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 3));

	}

	/**
	 * The player's arena is found in playerData under their UUID. The earthquake fires only while
	 * It.CanUseEarthquake is true.
	 */
	public static void doEarthquake(Player player) {

		UUID uuid = player.getUniqueId();

		String arenaId = Main.plugin.playerData.getString("Players." + uuid + ".Arena");

		FileConfiguration cache = ArenaFiles.getArenaCacheYml(arenaId);

		if (cache.getBoolean("It.CanUseEarthquake")) {			
			// Called before a new It is picked, whether or not the earthquake catches anyone.
			Timer.earthQuakeUse(arenaId);
			
			GameMessages.earthquake(arenaId);
			pickItEarthquake(arenaId);

		} else {
			player.sendMessage(MessageManager.prefix + ChatColor.RED + "You cannot use earthquake again! It has a 20 second cooldown!");
		}

	}

	/**
	 * A player counts as caught when the block under their feet is a hay block. It is never a
	 * candidate.
	 */
	public static void pickItEarthquake(String Id) {
		List<String> onWoodChips = new ArrayList<String>();

		FileConfiguration cache = ArenaFiles.getArenaCacheYml(Id);

		String playerItName = cache.getString("PlayerIt");
		Player playerIt = Bukkit.getPlayer(playerItName);

		for (String pName : cache.getStringList("Players")) {

			Player p = Bukkit.getPlayer(pName);

			if (p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.HAY_BLOCK) {
				if (!(cache.getString("PlayerIt").equalsIgnoreCase(pName))) {
					// Guards against a name appearing twice in Players, which would give that
					// player a higher chance.
					if (!onWoodChips.contains(pName)) {
						onWoodChips.add(pName);
					}
				}
			}
		}

		if (!onWoodChips.isEmpty()) {
			// Shuffling and then taking the last entry picks one caught player at random, each
			// with equal chance.
			Collections.shuffle(onWoodChips);

			String newPlayerItName = onWoodChips.get(onWoodChips.size() - 1);
			Player newPlayerIt = Bukkit.getPlayer(newPlayerItName);
			newItPlayer(Id, newPlayerIt, playerIt);

		} else {
			String prefix = MessageManager.prefix;
			playerIt.sendMessage(prefix + ChatColor.RED + "Earthquake did not get anyone! Try again in 20 seconds!");
		}





	}

	/**
	 * Swaps roles: the new It gets the It spawn, slot-0 item and effects, and the old It returns
	 * to the player spawn without them.
	 */
	public static void newItPlayer(String Id, Player newPlayerIt, Player oldPlayerIt) {
		FileConfiguration cache = ArenaFiles.getArenaCacheYml(Id);
		File cacheFile = ArenaFiles.getArenaCacheFile(Id);

		String newPlayerItName = newPlayerIt.getName();

		PlayerManager.teleportItSpawn(Id, newPlayerIt);
		PlayerManager.teleportPlayerSpawn(Id, oldPlayerIt);

		// Slot 0 is where the earthquake item is placed, so emptying it takes the item away.
		oldPlayerIt.getInventory().setItem(0, new ItemStack(Material.AIR));
		
		ItemStack earthquakeItem = ItemManager.createEarthquakeItem();
		
		newPlayerIt.getInventory().setItem(0, earthquakeItem);

		newPlayerIt.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 3));
		newPlayerIt.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 3));
		oldPlayerIt.removePotionEffect(PotionEffectType.BLINDNESS);
		oldPlayerIt.removePotionEffect(PotionEffectType.SLOW);
		
		// Saved before announceIt, which is given only the arena ID.
		cache.set("PlayerIt", newPlayerItName);
		Main.plugin.saveCustomConfig(cache, cacheFile);

		GameMessages.announceIt(Id);
	}

	public static void forceStart(String Id, Player player) {
		if (ArenaData.arenaExists(Id)) {
			if (player.hasPermission("Earthquake.admin")) {
				FileConfiguration cache = ArenaFiles.getArenaCacheYml(Id);
				File cacheFile = ArenaFiles.getArenaCacheFile(Id);
				// Force start works only from "Waiting for Players". WaitId is set to 0 before
				// startDelay runs.
				if (cache.getString("Status").equalsIgnoreCase("Waiting for Players")) {
					cache.set("WaitId", 0);
					Main.plugin.saveCustomConfig(cache, cacheFile);
					Timer.startDelay(Id);
				} else {
					player.sendMessage(MessageManager.prefix + ChatColor.RED + "That arena cannot be force started! Sorry.");
				}
			} else {
				player.sendMessage(MessageManager.prefix + ChatColor.RED + "You do not have permission to do that!");
			}
		} else {
			player.sendMessage(MessageManager.prefix + "That arena does not exist!");
		}
	}

	public static void forceEnd(String Id, Player player) {
		if (ArenaData.arenaExists(Id)) {
			if (player.hasPermission("Earthquake.admin")) {
				FileConfiguration cache = ArenaFiles.getArenaCacheYml(Id);
				// Only a running game can be ended. endGame decides the winner itself.
				if (cache.getString("Status").equalsIgnoreCase("InGame")) {
					endGame(Id);
				} else {
					player.sendMessage(MessageManager.prefix + ChatColor.RED + "That arena cannot be force ended! Sorry.");
				}
			} else {
				player.sendMessage(MessageManager.prefix + ChatColor.RED + "You do not have permission to do that!");
			}
		} else {
			player.sendMessage(MessageManager.prefix + ChatColor.RED + "That arena does not exist!");
		}
	}
}
