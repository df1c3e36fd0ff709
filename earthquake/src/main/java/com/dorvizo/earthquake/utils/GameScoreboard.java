/*
 * Builds and keeps one sidebar scoreboard per arena in a static map keyed by the arena id string.
 * setUpScoreboard must run first, because the other methods take the board from the map and look
 * up its objective "Board" and team "team" by those exact names. addPlayers and setScores fill the
 * per-player lines from the player names in the arena cache. setPlayerBoard shows the board to
 * players flagged as in game, and the remove methods give players a fresh empty board.
 */
package com.dorvizo.earthquake.utils;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.arenamanager.ArenaFiles;
import com.dorvizo.earthquake.getters.ArenaDataGetters;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class GameScoreboard {

    public static HashMap<String, Scoreboard> scoreboards = new HashMap<String, Scoreboard>();
    private static ScoreboardManager manager = Bukkit.getScoreboardManager();

    /**
     * The two-argument registerNewObjective is deprecated in Bukkit, hence the suppressed warning;
     * the "dummy" criterion means scores change only when code sets them.
     */
    @SuppressWarnings("deprecation")
    public static void setUpScoreboard(String Id){
        Scoreboard gameBoard = manager.getNewScoreboard();
        Objective boardObj = gameBoard.registerNewObjective("Board", "dummy");
        // The arena id arrives as a string but the display-name getter takes an int, so a
        // non-numeric id throws NumberFormatException.
        boardObj.setDisplayName(ArenaDataGetters.getDisplayName(Integer.parseInt(Id)));
        boardObj.setDisplaySlot(DisplaySlot.SIDEBAR);
        Team team = gameBoard.registerNewTeam("team");
        team.setDisplayName(ChatColor.BLUE+"Players");
        team.setAllowFriendlyFire(true);
        scoreboards.put(Id, gameBoard);
    }

    public static void addPlayers(String Id){
        FileConfiguration cache = ArenaFiles.getArenaCacheYml(Id);
        List<String> pList = cache.getStringList("Players");
        for ( String pName : pList){
            Player p = Bukkit.getPlayer(pName);
            Scoreboard gameBoard = scoreboards.get(Id);
            Objective object = gameBoard.getObjective("Board");
            Team team = gameBoard.getTeam("team");
            team.addPlayer(p);
            // The line's key is the player's name with a red colour prefix; setScores builds
            // exactly the same key, so it updates this line rather than adding a second one.
            Score pScore = object.getScore(ChatColor.RED+p.getName());
            pScore.setScore(0);
            scoreboards.put(Id, gameBoard);
        }
    }

    public static void setPlayerBoard(String Id){
        FileConfiguration cache = ArenaFiles.getArenaCacheYml(Id);
        Scoreboard board = scoreboards.get(Id);
        List<String> pList = cache.getStringList("Players");
        for (String pName : pList){
            Player p = Bukkit.getPlayer(pName);
            UUID uuid = p.getUniqueId();
            // Players whose InGame flag is not "True" keep whatever board they already have.
            if (Main.plugin.playerData.getString("Players."+uuid+".InGame").equalsIgnoreCase("True")){
                p.setScoreboard(board);
            }
        }

    }

    public static void removePlayerBoards(String Id){
        FileConfiguration cache = ArenaFiles.getArenaCacheYml(Id);
        List<String> pList = cache.getStringList("Players");
        for (String pName: pList){
            Scoreboard board = scoreboards.get(Id);
            Team team = board.getTeam("team");
            Player p = Bukkit.getPlayer(pName);
            team.removePlayer(p);
            p.setScoreboard(manager.getNewScoreboard());
            scoreboards.put(Id, board);
        }
    }

    public static void removeOnePlayer(String Id, Player player){
        Scoreboard gameBoard = scoreboards.get(Id);
        Team team = gameBoard.getTeam("team");
        team.removePlayer(player);
        scoreboards.put(Id, gameBoard);
        setPlayerBoard(Id);
        // Last, so a player still listed as in game does not get the board back.
        player.setScoreboard(manager.getNewScoreboard());
    }

    public static void setScores(String Id){
        FileConfiguration cache = ArenaFiles.getArenaCacheYml(Id);
        List<String> pList = cache.getStringList("Players");
        for ( String pName : pList){
            Player p = Bukkit.getPlayer(pName);
            Scoreboard gameBoard = scoreboards.get(Id);
            Objective object = gameBoard.getObjective("Board");
            Score pScore = object.getScore(ChatColor.RED+p.getName());
            // Scores come from the arena cache under Score.<name>; a missing entry reads as 0.
            Integer score = cache.getInt("Score."+p.getName());
            pScore.setScore(score);
            scoreboards.put(Id, gameBoard);
        }
        // Pushes the updated board to players still in game once every score is set.
        setPlayerBoard(Id);
    }
}
