// Stand-in for Paper's API.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {}

    public static Server getServer() { return server; }
    /**
     * Replaces any server already set; Bukkit's own setter refuses a second one.
     */
    static void setServer(Server value) { server = value; }
    public static Entity getEntity(UUID id) { return server.getEntities().get(id); }
    public static World getWorld(String name) { return server.getWorld(name); }
    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
}
