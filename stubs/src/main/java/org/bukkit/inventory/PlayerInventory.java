package org.bukkit.inventory;

/**
 * Stand-in for Bukkit's PlayerInventory: 36 slots, slot 0 the one in hand.
 */
public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void clear() {
        java.util.Arrays.fill(contents, null);
    }
}
