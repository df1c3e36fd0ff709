/*
 * Builds chat prefixes: a fixed dark-red plugin tag, and a per-game prefix read from the
 * Chat.Prefix config entry.
 */
package com.dorvizo.earthquake;

import org.bukkit.ChatColor;

public class MessageManager {
    public static String prefix = ChatColor.DARK_RED + "[Earthquake] "+ ChatColor.RESET;

    public static String gameChatPrefix(String Id) {
        String prefixOr = Main.plugin.getConfig().getString("Chat.Prefix");
        String prefixRep = prefixOr.replaceAll("%Id%", Id);
        // The trailing RESET keeps the prefix's colors from spilling into the message.
        String prefix = ChatColor.translateAlternateColorCodes('&', prefixRep) + " " + ChatColor.RESET;
        return prefix;
    }
}
