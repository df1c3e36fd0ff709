package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Bukkit's ItemMeta: an item's display name and lore.
 */
public class ItemMeta {
    private String displayName;
    private List<String> lore = new ArrayList<>();

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }
}
