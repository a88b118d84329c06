// Stand-in for Paper's API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public abstract class Entity {
    private final UUID id = UUID.randomUUID();
    Location location;

    public UUID getUniqueId() { return id; }
    public Location getLocation() { return location.clone(); }

    public boolean teleport(Location to) {
        // This stub always succeeds, whereas Bukkit's teleport can return false.
        location = to.clone();
        return true;
    }

    public void remove() { Bukkit.getServer().getEntities().remove(id); }
}
