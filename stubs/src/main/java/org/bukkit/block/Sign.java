package org.bukkit.block;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's Sign: a sign block's snapshot with its four lines.
 */
public class Sign extends BlockState {
    private final String[] lines;

    Sign(Material type, byte data, String[] lines) {
        super(type, data);
        this.lines = lines;
    }

    public String getLine(int index) {
        return lines[index];
    }
}
