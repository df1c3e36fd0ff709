/*
 * Validates Earthquake signs as they are written. A first line of "[Earthquake]", in any case,
 * requires Earthquake.admin. A "Join" sign also needs an existing numeric arena id on line three.
 * Accepted signs get colored first and second lines, which PlayerInteractListener later matches
 * with contains().
 */
package com.dorvizo.earthquake.listeners;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.MessageManager;
import com.dorvizo.earthquake.arena.ArenaData;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignChangeListener implements Listener {

    Main plugin;

    public SignChangeListener(Main instance) {
        plugin = instance;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onSignChange(SignChangeEvent event) {
        // Skips sign edits that an earlier listener already cancelled.
        if (!event.isCancelled()) {
            Player player = event.getPlayer();
            if (event.getLine(0).equalsIgnoreCase("[Earthquake]")) {
                String prefix = MessageManager.prefix;
                if (player.hasPermission("Earthquake.admin")) {
                    if (event.getLine(1).equalsIgnoreCase("Join")) {
                        try {
                            String Id = event.getLine(2);
                            // For example, line three "2" passes only if arena 2 exists; "abc"
                            // throws NumberFormatException, caught below, which messages the
                            // player without cancelling the event, so the sign keeps its typed
                            // text.
                            if (ArenaData.arenaExists(Integer.valueOf(Id))) {
                                //Is a valid arena
                                event.setLine(0, ChatColor.RED + "[Earthquake]");
                                event.setLine(1, ChatColor.GREEN + "Join");
                                player.sendMessage(prefix + "Earthquake join sign set! Right click to join!");
                            }
                            else {
                                //Arena does not exist!
                                player.sendMessage(prefix + ChatColor.RED + "That arena does not exist!");
                                // Cancelling the event keeps the typed text from being applied to
                                // the sign.
                                event.setCancelled(true);
                            }
                        }
                        catch (NumberFormatException e) {
                            player.sendMessage(prefix + ChatColor.RED + "Arena Id must be a number!");
                        }
                    }
                    else if (event.getLine(1).equalsIgnoreCase("Quit")) {
                        // Quit signs need no arena id, and line three is not read.
                        event.setLine(0, ChatColor.RED + "[Earthquake]");
                        event.setLine(1, ChatColor.RED + "Quit");
                        player.sendMessage(prefix + ChatColor.GREEN + "Earthquake quit sign set!");
                    }
                }
                else {
                    player.sendMessage(prefix + ChatColor.RED + "You do not have permission to do that!");
                    event.setCancelled(true);
                }
            }
        }
    }
}
