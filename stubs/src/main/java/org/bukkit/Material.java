package org.bukkit;

/**
 * Stand-in for Bukkit's Material: the blocks and items the plug-in and its console use. A type id
 * here is the constant's position in this list.
 */
public enum Material {
    AIR, STONE, DIRT, HAY_BLOCK, SIGN, STICK, WHEAT
}
