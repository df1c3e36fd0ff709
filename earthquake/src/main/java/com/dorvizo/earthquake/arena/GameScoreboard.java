/*
 * Builds one sidebar scoreboard per arena, stores it on the Arena, and keeps each listed player's
 * line in step with the arena's score map. setUpScoreboard must run first, since addPlayers,
 * setScores and removePlayerBoards look up the objective "Board" and the team "team" by name on
 * the stored board. setScores writes the scores and then calls setPlayerBoard to show the board to
 * players still in game. Removal gives players a new empty board, which hides the sidebar.
 */
package com.dorvizo.earthquake.arena;

import com.dorvizo.earthquake.getters.ArenaDataGetters;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

/**
 * Tool/control class to manage the game scoreboard.
 * This class handles:
 * Setting up the scoreboard.
 * Changing the scoreboard display.
 * Adding players.
 * Removing players.
 */
public class GameScoreboard {

	/**
	 * Fetched once when the class loads and reused for every fresh board handed out here.
	 */
	private static ScoreboardManager manager = Bukkit.getScoreboardManager();
	
	public static void setUpScoreboard(int id) {
		Arena arena = ArenaManager.getManager().getArena(id);
		@SuppressWarnings("deprecation")
		Scoreboard gameBoard = manager.getNewScoreboard();
		@SuppressWarnings("deprecation")
		Objective boardObj = gameBoard.registerNewObjective("Board", "dummy");
		boardObj.setDisplayName(ArenaDataGetters.getDisplayName(id));
		boardObj.setDisplaySlot(DisplaySlot.SIDEBAR);
		@SuppressWarnings("deprecation")
		Team team = gameBoard.registerNewTeam("team");
		team.setDisplayName(ChatColor.BLUE + "Players");
		team.setAllowFriendlyFire(true);
		arena.setScoreboard(gameBoard);
	}
	
	public static void addPlayers(int id) {
		Arena arena = ArenaManager.getManager().getArena(id);
		for (UUID playerId : arena.getPlayers()) {
			Player p = Bukkit.getPlayer(playerId);
			Scoreboard gameBoard = arena.getScoreboard();
			Objective object = gameBoard.getObjective("Board");
			Team team = gameBoard.getTeam("team");
			team.addPlayer(p);
			@SuppressWarnings("deprecation")
			org.bukkit.scoreboard.Score pScore = object.getScore(ChatColor.RED + p.getName());
			pScore.setScore(0);
			arena.setScoreboard(gameBoard);
		}
	}
	
	public static void setPlayerBoard(int id) {
		Arena arena = ArenaManager.getManager().getArena(id);
		if (arena.getScoreboard() != null) {
			for (UUID playerId : arena.getPlayers()) {
				Player p = Bukkit.getPlayer(playerId);
				// Players listed on the arena but no longer reported in game are skipped, so they
				// keep whatever board they already have.
				if (ArenaManager.getManager().isInGame(p)) {
					p.setScoreboard(arena.getScoreboard());
				}
			}
		}
	}
	
	public static void removePlayerBoards(int id) {
		Arena arena = ArenaManager.getManager().getArena(id);
		if (arena.getScoreboard() != null) {
			for (UUID playerId : arena.getPlayers()) {
				Scoreboard board = arena.getScoreboard();
				Team team = board.getTeam("team");
				Player p = Bukkit.getPlayer(playerId);
				team.removePlayer(p);
				// A brand new board has no objective, so the sidebar disappears for this player.
				p.setScoreboard(manager.getNewScoreboard());
				arena.setScoreboard(board);
			}
		}
	}
	
	public static void removeOnePlayer(Player player) {
		if (ArenaManager.getManager().isInGame(player)) {
			Arena arena = ArenaManager.getManager().getArena(player);
			if (arena.getScoreboard() != null) {
				Scoreboard board = arena.getScoreboard();
				Team team = board.getTeam("team");
				team.removePlayer(player);
				arena.setScoreboard(board);
				GameScoreboard.setPlayerBoard(arena.getId());
				// Last, as the player is still listed and setPlayerBoard gave them the arena board.
				player.setScoreboard(manager.getNewScoreboard());
			}
		}
	}
	
	public static void resetScoreboard(Player player) {
		// The null guard lets callers pass a player lookup that may have failed.
		if (player != null) {
			player.setScoreboard(manager.getNewScoreboard());
		}
	}
	
	public static void setScores(int id) {
		Arena arena = ArenaManager.getManager().getArena(id);
		if (arena.getScoreboard() != null) {
			for (UUID playerId : arena.getPlayers()) {
				Player p = Bukkit.getPlayer(playerId);
				Scoreboard gameBoard = arena.getScoreboard();
				Objective object = gameBoard.getObjective("Board");
				@SuppressWarnings("deprecation")
				org.bukkit.scoreboard.Score pScore = object.getScore(ChatColor.RED + p.getName());
				// The arena's score map is the source, and this only mirrors it onto the sidebar.
				Integer score = arena.getScore(playerId);
				pScore.setScore(score);
				arena.setScoreboard(gameBoard);
			}
			GameScoreboard.setPlayerBoard(id);
		}
	}
}
