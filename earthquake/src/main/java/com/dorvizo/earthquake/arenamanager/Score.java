package com.dorvizo.earthquake.arenamanager;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.utils.GameScoreboard;

import java.io.File;
import java.util.Arrays;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Class containing necessary methods for score management within the game.
 */
public class Score {

	/**
	 * Adds a single point to each player in the given arena who is not it.
	 * @param Id					The arena ID of the arena.
	 */
	public static void addPointOnePoint(String Id) {
		// It earns nothing. The file is saved after each increment, and the scoreboard is
		// refreshed once after the loop.
		File cacheFile = ArenaFiles.getArenaCacheFile(Id);
		FileConfiguration cache = ArenaFiles.getArenaCacheYml(Id);

		for (String playerName : cache.getStringList("Players")) {
			if (!(cache.getString("PlayerIt").equalsIgnoreCase(playerName))) {
				//Adds a point to each player.
				Integer playerScore = cache.getInt("Score." + playerName);
				cache.set("Score." + playerName, (playerScore + 1));
				Main.plugin.saveCustomConfig(cache, cacheFile);
			}
		}
		GameScoreboard.setScores(Id);
	}

	/**
	 * Decides the winner of the game, this method should be run prior to ending the game.
	 * @param Id					The arena ID of the arena that is to be assessed.
	 */
	public static void decideWinner(String Id) {
		//Get cache files.
		FileConfiguration cache = ArenaFiles.getArenaCacheYml(Id);
		File cacheFile = ArenaFiles.getArenaCacheFile(Id);

		//Define initial values.
		Integer highestScore = 0;
		// highestScore starts at 0, so players who all scored 0 end as a "Tie" rather than "None".
		// With scores A=3, B=5, C=5 the result is Tie "B, C" at 5. With A=5, B=5, C=7 the result
		// is Single "C".
		String winner = "";
		String winType = "";

		//Check scores
		for (String pName : cache.getStringList("Players")) {
			//Get current players score.
			Integer pScore = cache.getInt("Score." + pName);

			// A name already in the joined winner text is skipped.
			if (pScore > highestScore && !(Arrays.asList(winner.split(", ")).contains(pName))) {
				highestScore = pScore;
				winner = pName;
				winType = "Single";
			} else if (pScore.intValue() == highestScore.intValue() && !(Arrays.asList(winner.split(", ")).contains(pName))){
				highestScore = pScore;
				winType = "Tie";
				if (winner.equalsIgnoreCase("")) {
					winner = pName;
				} else {
					winner = winner + ", " + pName;
				}
			}
		}
		if (winType.equalsIgnoreCase("Single") || winType.equalsIgnoreCase("Tie")) {
			cache.set("Winner.Score", highestScore);
			cache.set("Winner.Player", winner);
			cache.set("Winner.WinType", winType);
			Main.plugin.saveCustomConfig(cache, cacheFile);
		} else {
			// Reached only when Players is empty: no one was scored, so winType is still "".
			cache.set("Winner.Score", highestScore);
			cache.set("Winner.Player", "No One");
			cache.set("Winner.WinType", "None");
			Main.plugin.saveCustomConfig(cache, cacheFile);
		}
	}
}
