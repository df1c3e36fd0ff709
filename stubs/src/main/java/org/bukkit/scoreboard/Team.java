package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's Team: a display name, the friendly-fire flag and its players.
 */
public class Team {
    private final Set<String> players = new LinkedHashSet<>();
    private String displayName;
    /**
     * Starts false here; Bukkit's teams allow friendly fire until told otherwise.
     */
    private boolean allowFriendlyFire;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setAllowFriendlyFire(boolean allowFriendlyFire) {
        this.allowFriendlyFire = allowFriendlyFire;
    }

    public void addPlayer(Player player) {
        players.add(player.getName());
    }

    public boolean removePlayer(Player player) {
        return players.remove(player.getName());
    }
}
