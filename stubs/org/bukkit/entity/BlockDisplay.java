// Stand-in for Paper's API.
package org.bukkit.entity;

import org.bukkit.block.data.BlockData;

public class BlockDisplay extends Display {
    private BlockData block;

    public void setBlock(BlockData block) { this.block = block; }

    @Override
    public String toString() { return "BlockDisplay " + block.getMaterial() + " at " + location; }
}
