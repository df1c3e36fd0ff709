package com.dorvizo.earthquake.utils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Checks on a player before a game.
 */
public class PlayerChecks {

    /**
     * True when no slot of the player's inventory holds an item.
     */
    public static boolean isInventoryEmpty(Player player) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() != Material.AIR) {
                return false;
            }
        }
        return true;
    }
}
