/*
 * Routes block and air clicks into the game. Clicking a sign whose first line contains
 * "[Earthquake]" joins or quits an arena on right click, or shows arena info on left click. An
 * admin with the arena tool enabled who holds a stick records selection corners in locationCache:
 * left click writes corner 1 and right click writes corner 2, each under "Players.<uuid>". The
 * file is saved on every click, so the corners can be set in either order. The arena's It player
 * holding wheat triggers an earthquake.
 */
package com.dorvizo.earthquake.listeners;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.arena.Arena;
import com.dorvizo.earthquake.arena.ArenaData;
import com.dorvizo.earthquake.arena.ArenaManager;
import com.dorvizo.earthquake.arena.GameManager;
import com.dorvizo.earthquake.game.PlayerManager;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteractListener implements Listener {

    Main plugin;

    public PlayerInteractListener(Main instance) {
        plugin = instance;
    }

    /**
     * Branch order matters: a sign is checked before held items, so clicking a sign while holding
     * a stick or wheat acts on the sign only.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void blockClick(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if (event.getClickedBlock().getState() instanceof Sign) {
                Sign sign = (Sign) event.getClickedBlock().getState();

                // contains() still matches after SignChangeListener prefixes the line with a color
                // code, e.g. a red "[Earthquake]" line.
                if (sign.getLine(0).contains("[Earthquake]")) {
                    if (sign.getLine(1).contains("Join")) {
                        // The third line holds the arena id as text, e.g. "3" joins arena 3; text
                        // that is not a number makes Integer.valueOf throw NumberFormatException.
                        String Id = sign.getLine(2);
                        PlayerManager.joinGame(Integer.valueOf(Id), player);
                    }
                    else if (sign.getLine(1).contains("Quit")) {
                        PlayerManager.quitGame(player);
                    }
                }
            }
            else if (player.getItemInHand().getType() == Material.STICK) {
                if (player.hasPermission("Earthquake.admin")) {
                    // getString turns the stored boolean into "true" or "false", so the comparison
                    // is a case-insensitive text match against the value JoinListener writes.
                    if (plugin.playerData.getString("Players." + uuid + ".ArenaTool.Enabled").equalsIgnoreCase("True")) {

                        // Block coordinates are stored as integers, so the corner is the clicked
                        // block itself, not the exact click point.
                        Location loc = event.getClickedBlock().getLocation();
                        plugin.locationCache.set("Players." + uuid + ".2.world", loc.getWorld().getName());
                        plugin.locationCache.set("Players." + uuid + ".2.x", loc.getBlockX());
                        plugin.locationCache.set("Players." + uuid + ".2.y", loc.getBlockY());
                        plugin.locationCache.set("Players." + uuid + ".2.z", loc.getBlockZ());
                        plugin.saveCustomConfig(plugin.locationCache, plugin.locationCacheFile);
                        player.sendMessage(ChatColor.GREEN + "Location 2 selected!");

                        // The presence of the other corner decides whether the player is told to
                        // finalize or to pick the remaining corner.
                        if (plugin.locationCache.contains("Players." + uuid + ".1")) {
                            player.sendMessage(ChatColor.GREEN + "Finalize selection with the proper location command!");
                        }
                        else {
                            player.sendMessage(ChatColor.RED + "Select the second location by left clicking another block!");
                        }
                    }
                }
            }
            else if (player.getItemInHand().getType() == Material.WHEAT) {
                if (ArenaManager.getManager().isInGame(player)) {
                    Arena arena = ArenaManager.getManager().getArena(player);
                    // getItPlayer is compared by UUID, so only the arena's current It player can
                    // trigger the earthquake.
                    if (arena.getItPlayer().equals(player.getUniqueId())) {
                        //Is a player and the It player.
                        GameManager.doEarthquake(player);
                    }
                }
            }
        }
        else if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
            if (event.getClickedBlock().getState() instanceof Sign) {
                Sign sign = (Sign) event.getClickedBlock().getState();

                if (sign.getLine(0).contains("[Earthquake]")) {
                    if (sign.getLine(1).contains("Join")) {
                        String Id = sign.getLine(2);
                        // Left clicking a join sign shows that arena's info instead of joining.
                        ArenaData.arenaInfo(Integer.valueOf(Id), player);
                    }
                }
            }
            else if (player.getItemInHand().getType() == Material.STICK) {
                if (player.hasPermission("Earthquake.admin")) {
                    if (plugin.playerData.getString("Players." + uuid + ".ArenaTool.Enabled").equalsIgnoreCase("True")) {
                        // Mirrors the right-click stick branch but writes corner 1 and checks for
                        // corner 2.
                        Location loc = event.getClickedBlock().getLocation();
                        plugin.locationCache.set("Players." + uuid + ".1.world", loc.getWorld().getName());
                        plugin.locationCache.set("Players." + uuid + ".1.x", loc.getBlockX());
                        plugin.locationCache.set("Players." + uuid + ".1.y", loc.getBlockY());
                        plugin.locationCache.set("Players." + uuid + ".1.z", loc.getBlockZ());
                        plugin.saveCustomConfig(plugin.locationCache, plugin.locationCacheFile);
                        player.sendMessage(ChatColor.GREEN + "Location 1 selected!");

                        if (plugin.locationCache.contains("Players." + uuid + ".2")) {
                            player.sendMessage(ChatColor.GREEN + "Finalize selection with the proper location command!");
                        }
                        else {
                            player.sendMessage(ChatColor.RED + "Select the second location by right clicking another block!");
                        }
                    }
                }
            }
        }
        else if (event.getAction() == Action.RIGHT_CLICK_AIR) {
            // RIGHT_CLICK_AIR has no clicked block, so only the wheat check applies; It can
            // trigger the earthquake without aiming at a block.
            if (player.getItemInHand().getType() == Material.WHEAT) {
                if (ArenaManager.getManager().isInGame(player)) {
                    Arena arena = ArenaManager.getManager().getArena(player);
                    if (arena.getItPlayer().equals(player.getUniqueId())) {
                        //Is a player and the It player.
                        GameManager.doEarthquake(player);
                    }
                }
            }
        }
    }
}
