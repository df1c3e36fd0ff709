package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Stand-in for Bukkit's Player: a connected player's state, with messages handed to the server's
 * console output.
 */
public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final UUID uuid;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private Location location;
    private double health = 20;
    private int foodLevel = 20;
    private float exhaustion;
    private int fireTicks;
    private int level;
    private float exp;
    private boolean canPickupItems = true;
    private Scoreboard scoreboard;

    /**
     * The UUID follows from the name, so the same name is the same player on every join.
     */
    public Player(Server server, String name, boolean op, Location location) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.op = op;
        this.location = location;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        // Always the name here; Bukkit's display name can be set apart from it.
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.print(name, message);
    }

    /**
     * An op has every permission; others have those plugin.yml gives "default: true".
     */
    public boolean hasPermission(String permission) {
        return op || server.isDefaultPermission(permission);
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        // Always succeeds here; in Bukkit a teleport can fail and return false.
        return true;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        // Always slot 0, unlike Bukkit, which reads the slot the player holds; an empty slot gives
        // a new AIR item.
        ItemStack item = inventory.getItem(0);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void setExhaustion(float exhaustion) {
        this.exhaustion = exhaustion;
    }

    public void setFireTicks(int fireTicks) {
        this.fireTicks = fireTicks;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public boolean getCanPickupItems() {
        return canPickupItems;
    }

    public void setCanPickupItems(boolean canPickupItems) {
        this.canPickupItems = canPickupItems;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public Iterable<PotionEffect> getActivePotionEffects() {
        return effects.values();
    }

    public Scoreboard getScoreboard() {
        // Null until set here, where Bukkit gives the server's main scoreboard.
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }
}
