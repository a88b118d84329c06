/*
 * Holds one placed portal's position, facing, display settings and the UUIDs of the entities
 * spawned to show it. removeVisuals despawns those entities, and intersects tests whether a
 * location is close to the centre of the portal's face.
 */
package ru.peltevo.portalgunsf;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;

public class PortalData {
    public Location location;
    public BlockFace blockFace;
    public Color color;
    public Boolean second;
    public String name;
    public String tint;
    /**
     * Only UUIDs are kept, so each entity is looked up again at removal time and skipped if the
     * lookup returns null.
     */
    private final List<UUID> visualEntities = new ArrayList<>();

    public void addVisual(Entity entity) {
        visualEntities.add(entity.getUniqueId());
    }

    public void removeVisuals() {
        for (UUID entityId : visualEntities) {
            Entity entity = Bukkit.getEntity(entityId);
            if (entity != null) {
                entity.remove();
            }
        }
        // Clearing after the loop makes a second call a no-op.
        visualEntities.clear();
    }

    public boolean intersects(Location loc) {
        if (loc == null || location == null) return false;
        // Bukkit's Location.distance throws for locations in different worlds, so this check must
        // come before any distance test.
        if (!location.getWorld().equals(loc.getWorld())) return false;
        // Cloned so that the add calls below do not move the stored portal location.
        Location ploc = location.clone();
        if (blockFace == BlockFace.DOWN) {
            // A downward face is tested against a point two blocks below it: portal at (10,64,10)
            // and loc (10.5,62,10.5) become (10.5,64,10.5) and (10.5,64,10.5), distance 0, so this
            // returns true.
            loc = loc.clone().add(0, 2, 0);
            ploc = ploc.add(0.5, 0, 0.5);
            return loc.distance(ploc) < 0.65;
        } else if (blockFace == BlockFace.UP) {
            loc = loc.clone().add(0, -1, 0);
            ploc = ploc.add(0.5, 0, 0.5);
            return loc.distance(ploc) < 0.65;
        } else if (blockFace == BlockFace.NORTH) {
            // Each side face shifts to the middle of that face of the block, and a hit needs a
            // distance under 0.65 blocks.
            ploc = ploc.add(0.5, 0.5, 0);
            return loc.distance(ploc) < 0.65;
        } else if (blockFace == BlockFace.SOUTH)  {
            ploc = ploc.add(0.5, 0.5, 1);
            return loc.distance(ploc) < 0.65;
        } else if (blockFace == BlockFace.EAST) {
            ploc = ploc.add(1, 0.5, 0.5);
            return loc.distance(ploc) < 0.65;
        } else if (blockFace == BlockFace.WEST) {
            ploc = ploc.add(0, 0.5, 0.5);
            return loc.distance(ploc) < 0.65;
        }
        // Any other face, or a null blockFace, never intersects.
        return false;
    }
}
