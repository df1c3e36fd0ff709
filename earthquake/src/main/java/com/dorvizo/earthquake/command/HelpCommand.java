/*
 * Prints one of four fixed pages of command usage to a command sender, chosen by the page text.
 * The Earthquake command passes "1" for a bare help and its second argument for help with a page
 * number, so the page arrives as raw text and is never parsed.
 */
package com.dorvizo.earthquake.command;

import com.dorvizo.earthquake.MessageManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class HelpCommand {
	/**
	 * The page is matched as a string, so "/eq help 2" selects page 2 while "02", "5" or "two"
	 * reach the final branch and get the pages 1-4 reply. Ignoring case changes nothing for
	 * digits.
	 */
	public static void helpPrintOut(String page, CommandSender sender){
		if(page.equalsIgnoreCase("1")){
			//If the player has requested page 1
			sender.sendMessage(ChatColor.GOLD + "-~-~-" + ChatColor.DARK_AQUA + " Earthquake Help Page 1/4 " + ChatColor.GOLD + "-~-~-");
			// Each page sends a header, five command lines and a footer. Only the invalid-page
			// reply carries MessageManager.prefix.
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq join (arena)" + ChatColor.GREEN + " - Joins the specified arena.");
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq info (arena)" + ChatColor.GREEN + " - Displays info on the specified arena.");
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq start (arena)" + ChatColor.GREEN + " - Forces an arena to start.");
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq stop (arena)" + ChatColor.GREEN + " - Forces an arena to end.");
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq quit" + ChatColor.GREEN + " - Allows you to exit an Earthquake game.");	
			// Each footer names the next page so a reader can step through 2, 3 and 4. Page 4 ends
			// without a pointer.
			sender.sendMessage(ChatColor.DARK_AQUA + "End of page 1. Type /eq help 2");
		} else if(page.equalsIgnoreCase("2")){
			//If the player has requested page 2
			sender.sendMessage(ChatColor.GOLD + "-~-~-" + ChatColor.DARK_AQUA + " Earthquake Help Page 2/4 " + ChatColor.GOLD + "-~-~-");
			// These admin commands take no value after the option. The position setters store the
			// sender's current location for the given arena Id.
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq create" + ChatColor.GREEN + " - Creates an arena and tells you it's Id.");
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq arenatool" + ChatColor.GREEN + " - Enables/disables arena tool for settings locations.");
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq set (Id) endPosition" + ChatColor.GREEN + " - Sets an arena's end location.");
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq set (Id) quitPosition" + ChatColor.GREEN + " - Sets an arena's quit location.");
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq set (Id) lobbyPosition" + ChatColor.GREEN + " - Sets an arena's lobby location.");
			sender.sendMessage(ChatColor.DARK_AQUA + "End of page 2. Type /eq help 3");
		} else if(page.equalsIgnoreCase("3")){
			//If the player has requested page 3
			sender.sendMessage(ChatColor.GOLD + "-~-~-" + ChatColor.DARK_AQUA + " Earthquake Help Page 3/4 " + ChatColor.GOLD + "-~-~-");
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq set (Id) playerSpawn" + ChatColor.GREEN + " - Sets the normal player spawn.");
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq set (Id) itSpawn" + ChatColor.GREEN + " - Sets the spawn for the player 'It.'");
			// The regeneration area comes from the two corners saved by the arena tool, not from
			// the player's location, so both corners must be clicked first.
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq set (Id) regenarea" + ChatColor.GREEN + " - Sets the arena's cuboid regeneration area.");
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq set (Id) minPlayers (#)" + ChatColor.GREEN + " - Sets an arena's min player amount.");
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq set (Id) maxPlayers (#)" + ChatColor.GREEN + " - Sets an arena's max player amount.");
			sender.sendMessage(ChatColor.DARK_AQUA + "End of page 3. Type /eq help 4");
		} else if(page.equalsIgnoreCase("4")){
			//If the player has requested page 4
			sender.sendMessage(ChatColor.GOLD + "-~-~-" + ChatColor.DARK_AQUA + " Earthquake Help Page 4/4 " + ChatColor.GOLD + "-~-~-");
			// Timer is counted in minutes while the two delays are in seconds. Each number is the
			// fourth argument of a set command.
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq set (Id) timer (#)" + ChatColor.GREEN + " - Sets an arena's game length, in minutes.");
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq set (Id) waitDelay" + ChatColor.GREEN + " - Sets how long to wait for players, in seconds.");
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq set (Id) startDelay" + ChatColor.GREEN + " - How long to wait to start game, in seconds.");
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq set (Id) displayName (name)" + ChatColor.GREEN + " - Sets an arena's display name.");
			// True only takes effect after the arena passes the playable check in the Earthquake
			// command.
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "/eq set (Id) enabled (true/false)" + ChatColor.GREEN + " - Sets if an arena is enabled or not.");
			sender.sendMessage(ChatColor.DARK_AQUA + "End of page 4.");
		} else {
			//If the player has requested an invalid page
			sender.sendMessage(MessageManager.prefix + ChatColor.RED + "There are only pages 1-4!");
		}
	}
}
