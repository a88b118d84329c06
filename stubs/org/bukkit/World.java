// Stand-in for Paper's API.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class World {
    private final String name;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();

    World(String name) { this.name = name; }

    public String getName() { return name; }

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

    /**
     * Bukkit's World has no such map; in this stub, Block reads and writes block types through it.
     */
    public Map<List<Integer>, Material> blocks() { return blocks; }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            T entity = type.getDeclaredConstructor().newInstance();
            entity.teleport(location);
            Bukkit.getServer().getEntities().put(entity.getUniqueId(), entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + type, e);
        }
    }
}
