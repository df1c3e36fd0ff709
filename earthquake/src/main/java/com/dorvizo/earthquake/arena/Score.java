/*
 * Keeps the per-arena point tally and picks the winner from it. addPointOnePoint adds a point to
 * every listed player except the it player and refreshes the sidebar. decideWinner scans the final
 * scores and stores the win type, winner text and top score on the Arena for the end-of-game
 * messages.
 */
package com.dorvizo.earthquake.arena;

import com.dorvizo.earthquake.utils.WinType;

import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Bukkit;

/**
 * Tool class to manage the game scores.<br>
 * This class handles:<br>
 * Adding points.<br>
 * Deciding Winner.<br>
 */
public class Score {

    public static void addPointOnePoint(int id) {
        Arena arena = ArenaManager.getManager().getArena(id);
        for (UUID playerId : arena.getPlayers()) {
            //Do not add points to it player
            if (playerId != arena.getItPlayer()) {
                Integer playerScore = arena.getScore(playerId);
                //Add one point to players score
                arena.setScore(playerId, playerScore + 1);
            }
        }
        //Update players score
        GameScoreboard.setScores(id);
    }

    public static void decideWinner(int id) {
        Arena arena = ArenaManager.getManager().getArena(id);
        Integer highestScore = 0;
        String winner = "";
        WinType winType = WinType.NONE;
        for (UUID playerId : arena.getPlayers()) {
            Integer pScore = arena.getScore(playerId);
            // Example: scores 3, 5, 5 for A, B, C. A beats 0, so the winner is "A" with type
            // SINGLE. B beats 3, so the winner becomes "B". C equals 5, so the winner becomes "B,
            // C" with type TIE. The name check keeps a name from being added twice.
            if (pScore > highestScore && !Arrays.asList(winner.split(", ")).contains(Bukkit.getPlayer(playerId).getName())) {
                //Player has the highest score
                highestScore = pScore;
                winner = Bukkit.getPlayer(playerId).getName();
                winType = WinType.SINGLE;
            }
            else if (pScore.intValue() == highestScore.intValue() && !Arrays.asList(winner.split(", ")).contains(Bukkit.getPlayer(playerId).getName())) {
                //Player has the same score as someone else
                highestScore = pScore;
                winType = WinType.TIE;
                if (winner.equalsIgnoreCase("")) {
                    winner = Bukkit.getPlayer(playerId).getName();
                }
                else {
                    winner = winner + ", " + Bukkit.getPlayer(playerId).getName();
                }
            }
        }
        if (winType.equals(WinType.SINGLE) || winType.equals(WinType.TIE)) {
            arena.setWinType(winType);
            arena.setWinner(winner);
            arena.setHighestScore(highestScore);
        } else {
            arena.setWinType(winType);
            arena.setWinner("No one");
            arena.setHighestScore(highestScore);
        }
    }
}
