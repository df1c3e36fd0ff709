package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Bukkit's Scoreboard: objectives and teams by name.
 */
public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<String, Team> teams = new LinkedHashMap<>();

    public Objective registerNewObjective(String name, String criteria) {
        Objective objective = new Objective();
        // Criteria is ignored; a used name is replaced, where Bukkit throws.
        objectives.put(name, objective);
        return objective;
    }

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    public Objective getObjective(DisplaySlot slot) {
        for (Objective objective : objectives.values()) {
            if (objective.getDisplaySlot() == slot) {
                return objective;
            }
        }
        return null;
    }

    public Team registerNewTeam(String name) {
        Team team = new Team();
        // Replaced too, where Bukkit throws.
        teams.put(name, team);
        return team;
    }

    public Team getTeam(String name) {
        return teams.get(name);
    }
}
