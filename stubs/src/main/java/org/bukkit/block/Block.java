package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Stand-in for Bukkit's Block: one position of a world with its material, data and sign lines.
 */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private byte data;
    private String[] lines = {"", "", "", ""};

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        this.data = 0;
    }

    /**
     * The type id is a Material's position; physics does not exist here.
     */
    public boolean setTypeIdAndData(int typeId, byte data, boolean applyPhysics) {
        this.type = Material.values()[typeId];
        this.data = data;
        return true;
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    /**
     * A snapshot: a Sign for a sign block, else a plain BlockState.
     */
    public BlockState getState() {
        return type == Material.SIGN ? new Sign(type, data, lines.clone()) : new BlockState(type, data);
    }

    public void setLines(String[] lines) {
        this.lines = lines.clone();
    }
}
