package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Bukkit's Objective: a title, a display slot and a score for each entry.
 */
public class Objective {
    private final Map<String, Integer> scores = new LinkedHashMap<>();
    /**
     * Null until set, where Bukkit starts it as the objective's name.
     */
    private String displayName;
    private DisplaySlot displaySlot;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public DisplaySlot getDisplaySlot() {
        return displaySlot;
    }

    public void setDisplaySlot(DisplaySlot displaySlot) {
        this.displaySlot = displaySlot;
    }

    public Score getScore(String entry) {
        return new Score(scores, entry);
    }

    public Map<String, Integer> getScores() {
        return scores;
    }
}
