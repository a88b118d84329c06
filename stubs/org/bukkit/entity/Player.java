// Stand-in for Paper's API.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.dialog.DialogLike;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.RayTraceResult;

public class Player extends HumanEntity implements CommandSender, Audience {
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean sneaking;
    private Inventory openInventory;
    private DialogLike dialog;

    public Player(Location location) { teleport(location); }

    @Override
    public void sendMessage(String message) { Bukkit.getServer().print(message); }

    public boolean hasPermission(String name) {
        return permissions.contains(name) || Bukkit.getServer().permissionDefault(name);
    }

    public void addPermission(String name) { permissions.add(name); }
    public PlayerInventory getInventory() { return inventory; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public void openInventory(Inventory inventory) { openInventory = inventory; }
    public void closeInventory() { openInventory = null; }
    public Inventory getOpenInventory() { return openInventory; }
    public DialogLike getDialog() { return dialog; }

    @Override
    public void showDialog(DialogLike dialog) { this.dialog = dialog; }

    @Override
    public void closeDialog() { dialog = null; }

    /** Fires PlayerMoveEvent; the player ends at to unless a listener cancelled it or teleported them. */
    public void move(Location to) {
        Location before = location;
        PlayerMoveEvent event = new PlayerMoveEvent(this, getLocation(), to);
        Bukkit.getServer().getPluginManager().callEvent(event);
        // Comparing identity detects a listener's teleport, because teleport stores a new clone.
        // Bukkit has no move method; there, the client's movement fires the event.
        if (!event.isCancelled() && location == before) teleport(event.getTo());
    }

    /** The first non-air block on the line of sight from the eyes, 1.62 above the feet, and the face hit. */
    public RayTraceResult rayTraceBlocks(double maxDistance) {
        Location at = getLocation().add(0, 1.62, 0);
        double yaw = Math.toRadians(at.getYaw()), pitch = Math.toRadians(at.getPitch()), step = 0.01;
        double dx = -Math.sin(yaw) * Math.cos(pitch) * step, dy = -Math.sin(pitch) * step, dz = Math.cos(yaw) * Math.cos(pitch) * step;
        int[] last = {at.getBlockX(), at.getBlockY(), at.getBlockZ()};
        // Stepping 0.01 at a time treats every non-air block as a full cube, where Bukkit traces
        // block shapes. A block already at the eyes is hit at once with face SOUTH, since no
        // coordinate has changed yet.
        for (double travelled = 0; travelled <= maxDistance; travelled += step) {
            int[] now = {at.getBlockX(), at.getBlockY(), at.getBlockZ()};
            Block block = at.getWorld().getBlockAt(now[0], now[1], now[2]);
            if (block.getType() != Material.AIR) {
                BlockFace face = now[0] != last[0] ? (now[0] > last[0] ? BlockFace.WEST : BlockFace.EAST)
                        : now[1] != last[1] ? (now[1] > last[1] ? BlockFace.DOWN : BlockFace.UP)
                        : now[2] > last[2] ? BlockFace.NORTH : BlockFace.SOUTH;
                return new RayTraceResult(block, face);
            }
            last = now;
            at.add(dx, dy, dz);
        }
        return null;
    }
}
