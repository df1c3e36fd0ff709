/*
 * Handles deaths of players who are inside an arena: they keep their inventory and level, drop no
 * experience, and the death message goes only to that arena through GameMessages.announceDeath
 * instead of the server. Players not in a game are left untouched.
 */
package com.dorvizo.earthquake.listeners;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.arena.Arena;
import com.dorvizo.earthquake.arena.ArenaManager;
import com.dorvizo.earthquake.utils.GameMessages;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathListener implements Listener {

    Main plugin;

    public DeathListener(Main instance) {
        plugin = instance;
    }

    /**
     * HIGHEST priority runs after lower-priority listeners, so the death message read here already
     * includes their changes.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        if (ArenaManager.getManager().isInGame(player)) {
            Arena arena = ArenaManager.getManager().getArena(player);

            event.setKeepInventory(true);
            event.setKeepLevel(true);
            event.setDroppedExp(0);

            if (event.getDeathMessage() != null) {
                String deathMessage = event.getDeathMessage();
                GameMessages.announceDeath(arena.getId(), deathMessage);
                // A null death message stops Bukkit from broadcasting it server-wide, so only the
                // arena hears it.
                event.setDeathMessage(null);
            }
            else {
                // Fallback used when no message was set, so the arena still gets an announcement.
                String deathMessage = player.getDisplayName() + ChatColor.RED + " has died. We dunno how though...";
                GameMessages.announceDeath(arena.getId(), deathMessage);
                event.setDeathMessage(null);
            }
        }
    }
}
