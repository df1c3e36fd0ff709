package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's PlayerInventory: 36 slots, slot 0 the one in hand.
 */
public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    /**
     * An AIR item empties the slot.
     */
    public void setItem(int slot, ItemStack item) {
        contents[slot] = item == null || item.getType() == Material.AIR ? null : item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void clear() {
        java.util.Arrays.fill(contents, null);
    }
}
