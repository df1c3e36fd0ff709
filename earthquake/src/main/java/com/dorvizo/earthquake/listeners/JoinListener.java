/*
 * Two join handlers, both at MONITOR priority, neither of which changes the event. One creates a
 * default player-data entry the first time a UUID is seen, with the arena selection tool disabled,
 * and saves the player-data file at once. The other runs only for holders of Earthquake.admin, and
 * only when "Check for Updates" is on in the config. It then builds an update checker and tells
 * the player the newer version and its download link.
 */
package com.dorvizo.earthquake.listeners;

import com.dorvizo.earthquake.Main;
import com.dorvizo.earthquake.MessageManager;
import com.dorvizo.earthquake.utils.UpdateChecker;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

    Main plugin;

    public JoinListener(Main instance) {
        plugin = instance;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();
        // Only a UUID with no "Players.<uuid>" section gets the default, so an existing ArenaTool
        // setting is never overwritten on rejoin; PlayerInteractListener reads this key before the
        // stick tool works.
        if (!Main.plugin.playerData.contains("Players." + uuid)) {

            Main.plugin.playerData.set("Players." + uuid + ".ArenaTool.Enabled", false);

            Main.plugin.saveCustomConfig(Main.plugin.playerData, Main.plugin.playerDataFile);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void checkUpdates(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if (player.hasPermission("Earthquake.admin")) {
            if (Main.plugin.getConfig().getBoolean("Check for Updates")) {
                // A new checker is built and stored on the plugin on each qualifying admin join,
                // replacing the previous one; UpdateNeeded() alone decides whether the messages
                // are sent.
                Main.plugin.updateChecker = new UpdateChecker(Main.plugin, "https://dev.bukkit.org/bukkit-plugins/earthquake-minigame/files.rss");
                if (Main.plugin.updateChecker.UpdateNeeded()) {
                    String prefix = MessageManager.prefix;
                    player.sendMessage(prefix + ChatColor.GREEN + "A new version of Earthquake is available! Version: " + ChatColor.AQUA + Main.plugin.updateChecker.getVersion());
                    player.sendMessage(prefix + ChatColor.GREEN + "Download it from: " + ChatColor.BLUE + Main.plugin.updateChecker.getLink());
                }
            }
        }
    }
}
