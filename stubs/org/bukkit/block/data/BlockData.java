// Stand-in for Paper's API.
package org.bukkit.block.data;

import org.bukkit.Material;

public record BlockData(Material getMaterial) {
}
