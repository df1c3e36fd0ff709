package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's PlayerDeathEvent: what a death keeps, drops and tells.
 */
public class PlayerDeathEvent {
    private final Player player;
    private String deathMessage;
    private boolean keepInventory;
    private boolean keepLevel;
    /**
     * Set but never read in this stub, whose event, unlike Bukkit's, also has no drops list.
     */
    private int droppedExp;

    public PlayerDeathEvent(Player player, int droppedExp, String deathMessage) {
        this.player = player;
        this.droppedExp = droppedExp;
        this.deathMessage = deathMessage;
    }

    public Player getEntity() {
        return player;
    }

    public String getDeathMessage() {
        return deathMessage;
    }

    public void setDeathMessage(String deathMessage) {
        this.deathMessage = deathMessage;
    }

    public boolean getKeepInventory() {
        return keepInventory;
    }

    public void setKeepInventory(boolean keepInventory) {
        this.keepInventory = keepInventory;
    }

    public boolean getKeepLevel() {
        return keepLevel;
    }

    public void setKeepLevel(boolean keepLevel) {
        this.keepLevel = keepLevel;
    }

    public void setDroppedExp(int droppedExp) {
        this.droppedExp = droppedExp;
    }
}
