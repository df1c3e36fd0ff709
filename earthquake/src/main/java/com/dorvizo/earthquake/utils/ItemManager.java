/*
 * Builds the one-item stack that serves as the earthquake item.
 */
package com.dorvizo.earthquake.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Manages the use of items/items in game.
 */
public class ItemManager {

	/**
	 * Create the earthquake item.
	 * 
	 * @return The created earthquake item.
	 */
	public static ItemStack createEarthquakeItem() {
		final ItemStack earthquakeItem = new ItemStack(Material.WHEAT, 1);
		final ItemMeta im = earthquakeItem.getItemMeta();
		// The stored name includes the red colour code, so any comparison against this name must
		// include the code too.
		im.setDisplayName(ChatColor.RED + "Earthquake");
		// The lore only describes use and cooldown; nothing here sets a cooldown or click
		// behaviour.
		final List<String> lore = new ArrayList<String>();
		lore.add(ChatColor.RED + "Earthquake");
		lore.add(ChatColor.GREEN + "Right/Left click to use");
		lore.add(ChatColor.RED + "Makes a player on woodchips it");
		lore.add(ChatColor.RED + "CoolDown: 20s");
		im.setLore(lore);
		earthquakeItem.setItemMeta(im);
		return earthquakeItem;
	}
}
