package com.dorvizo.earthquake.arena;

import com.dorvizo.earthquake.game.PlayerManager;
import com.dorvizo.earthquake.getters.ArenaDataGetters;
import com.dorvizo.earthquake.utils.GameState;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Keeps the loaded arenas by id. Only enabled arenas are loaded, and only they can be joined.
 */
public class ArenaManager {
    private static final ArenaManager manager = new ArenaManager();
    private final HashMap<Integer, Arena> arenas = new HashMap<>();

    public static ArenaManager getManager() {
        return manager;
    }

    public Arena getArena(int id) {
        return arenas.get(id);
    }

    /**
     * The loaded arena whose players hold the player's UUID, or null.
     */
    public Arena getArena(Player player) {
        for (Arena arena : arenas.values()) {
            if (arena.getPlayers().contains(player.getUniqueId())) {
                return arena;
            }
        }
        return null;
    }

    public boolean arenaExists(int id) {
        return arenas.containsKey(id);
    }

    public boolean isInGame(Player player) {
        return getArena(player) != null;
    }

    /**
     * Loads an arena listed in Arenas whose config reads Enabled true, unless it is loaded.
     */
    public void safeLoadArena(int id) {
        if (!arenaExists(id) && ArenaData.arenaExists(id) && ArenaDataGetters.arenaEnabled(id)) {
            arenas.put(id, newArena(id));
        }
    }

    /**
     * Players still in the arena leave it as with /eq quit, then its tasks are cancelled and it is
     * removed.
     */
    public void safeUnloadArena(int id) {
        while (arenaExists(id) && !getArena(id).getPlayers().isEmpty()) {
            PlayerManager.quitGame(Bukkit.getPlayer(getArena(id).getPlayers().get(0)));
        }
        if (arenaExists(id)) {
            cancelTasks(arenas.remove(id));
        }
    }

    /**
     * Cancels the arena's tasks and puts a fresh, empty arena in its place.
     */
    public void reloadArena(int id) {
        cancelTasks(getArena(id));
        arenas.put(id, newArena(id));
    }

    private static Arena newArena(int id) {
        Arena arena = new Arena(id);
        arena.setGameState(GameState.EMPTY);
        arena.setPlayerCount(0);
        return arena;
    }

    private static void cancelTasks(Arena arena) {
        BukkitScheduler scheduler = Bukkit.getScheduler();
        scheduler.cancelTask(arena.getWaitId());
        scheduler.cancelTask(arena.getStartId());
        scheduler.cancelTask(arena.getTimerId());
        scheduler.cancelTask(arena.getScoreId());
    }
}
