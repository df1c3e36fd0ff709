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
		// Create default data for players without an entry yet.
		Player player = event.getPlayer();
		UUID uuid = player.getUniqueId();
		//noinspection ConstantConditions
		if (!Main.plugin.playerData.contains("Players." + uuid)) {
			// Setting this nested key also creates "Players.<uuid>", so the contains check skips
			// this player on later joins and existing entries are never overwritten.
			Main.plugin.playerData.set("Players." + uuid + ".ArenaTool.Enabled", false);
			// Only first-time joiners trigger a save.
			Main.plugin.saveCustomConfig(Main.plugin.playerData, Main.plugin.playerDataFile);
		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void checkUpdates(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		if (player.hasPermission("Earthquake.admin")) {
			if (Main.plugin.getConfig().getBoolean("Check for Updates")) {
				// A new checker is built on every admin join and stored on the plugin, replacing
				// any earlier one; the getters below read from it.
				Main.plugin.updateChecker = new UpdateChecker(Main.plugin, "http://dev.bukkit.org/bukkit-plugins/earthquake-minigame/files.rss");
				if (Main.plugin.updateChecker.UpdateNeeded()) {
					String prefix = MessageManager.prefix;
					player.sendMessage(prefix + ChatColor.GREEN + "A new version of Earthquake is available! Version: " + ChatColor.AQUA + Main.plugin.updateChecker.getVersion());
					player.sendMessage(prefix + ChatColor.GREEN + "Download it from: " + ChatColor.BLUE + Main.plugin.updateChecker.getLink());
				}
			}
		}
	}
}
