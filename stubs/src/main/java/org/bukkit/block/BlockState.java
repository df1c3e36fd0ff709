package org.bukkit.block;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's BlockState: the type and data a block had when the snapshot was taken.
 */
public class BlockState {
    private final Material type;
    private final byte data;

    BlockState(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public int getTypeId() {
        return type.ordinal();
    }

    public byte getRawData() {
        return data;
    }
}
