// Stand-in for Paper's API.
package org.bukkit.util;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public record RayTraceResult(Block getHitBlock, BlockFace getHitBlockFace) {
}
