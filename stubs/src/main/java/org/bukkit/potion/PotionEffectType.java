package org.bukkit.potion;

/**
 * Stand-in for Bukkit's PotionEffectType: the effects the plug-in gives.
 */
public enum PotionEffectType {
    BLINDNESS, SLOW
}
