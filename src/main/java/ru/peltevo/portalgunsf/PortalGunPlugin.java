package ru.peltevo.portalgunsf;

import io.github.thebusybiscuit.slimefun4.api.SlimefunAddon;
import io.github.thebusybiscuit.slimefun4.api.items.ItemGroup;
import io.github.thebusybiscuit.slimefun4.api.items.SlimefunItem;
import io.github.thebusybiscuit.slimefun4.api.items.SlimefunItemStack;
import io.github.thebusybiscuit.slimefun4.api.recipes.RecipeType;
import io.github.thebusybiscuit.slimefun4.libraries.dough.items.CustomItemStack;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.RayTraceResult;

/**
 * The class the server loads: registers the Portal Gun and Portal Fluid with Slimefun, wires up
 * /pg and the menu, and handles firing the gun and walking through its portals.
 */
public class PortalGunPlugin extends JavaPlugin implements SlimefunAddon, Listener {
    /**
     * Farthest distance, in blocks, that a LINKED-mode shot can reach; a miss prints "No block in
     * range." and costs nothing.
     */
    private static final double RANGE = 64;

    /**
     * Package-wide item-data keys, all null until onEnable assigns them, so no gun may be read or
     * written with them before the plug-in is enabled.
     */
    static NamespacedKey itemMetaPortalGunId;
    static NamespacedKey itemMetaPortalGunCharge;
    static NamespacedKey itemMetaPortalGunName;
    static NamespacedKey itemMetaPortalGunTint;
    static NamespacedKey itemMetaPortalGunMode;
    static NamespacedKey itemMetaPortalGunInfinite;
    static NamespacedKey itemMetaPortalGunSelected;

    private static PortalGunPlugin instance;
    private static PortalGunMenuListener menuListener;
    private static SlimefunItem portalGun;
    private static SlimefunItem portalFluid;

    /** Portals I and II of each gun, keyed by its gunId. */
    private final Map<String, PortalData[]> portals = new HashMap<>();

    /**
     * The slot is not range-checked: slot 3 gives the key portal_gun_saved_3 in this plug-in's
     * namespace, and any int makes a key.
     */
    static NamespacedKey savedLocationKey(int slot) {
        return new NamespacedKey(instance, "portal_gun_saved_" + slot);
    }

    /** The main-hand stack itself when it is the Portal Gun, so state written to it stays on the held item. */
    static ItemStack findHeldPortalGun(Player player) {
        ItemStack item = player.getInventory().getItemInMainHand();
        // Null covers both an empty hand and any other item; onInteract reads null as no gun held
        // and leaves the click alone.
        return portalGun.isItem(item) ? item : null;
    }

    static PortalGunMenuListener getMenuListener() {
        return menuListener;
    }

    @Override
    public void onEnable() {
        instance = this;
        // These key names are what gets stored on each gun, so renaming one leaves the value
        // already on existing guns unread.
        itemMetaPortalGunId = new NamespacedKey(this, "portal_gun_id");
        itemMetaPortalGunCharge = new NamespacedKey(this, "portal_gun_charge");
        itemMetaPortalGunName = new NamespacedKey(this, "portal_gun_name");
        itemMetaPortalGunTint = new NamespacedKey(this, "portal_gun_tint");
        itemMetaPortalGunMode = new NamespacedKey(this, "portal_gun_mode");
        itemMetaPortalGunInfinite = new NamespacedKey(this, "portal_gun_infinite");
        itemMetaPortalGunSelected = new NamespacedKey(this, "portal_gun_selected");

        ItemGroup group = new ItemGroup(new NamespacedKey(this, "portal_guns"),
                new CustomItemStack(Material.BLAZE_ROD, ChatColor.AQUA + "Portal Guns"));
        group.register(this);
        portalGun = new SlimefunItem(group, new SlimefunItemStack("PORTAL_GUN", Material.BLAZE_ROD, ChatColor.AQUA + "Portal Gun",
                ChatColor.GRAY + "Left click: portal I. Right click: portal II.", ChatColor.GRAY + "Sneak + right click: settings."),
                RecipeType.ENHANCED_CRAFTING_TABLE, recipe(Material.IRON_INGOT, Material.ENDER_PEARL, Material.IRON_INGOT,
                Material.REDSTONE, Material.DIAMOND, Material.REDSTONE, Material.IRON_INGOT, Material.OBSIDIAN, Material.IRON_INGOT));
        portalGun.register(this);
        portalFluid = new SlimefunItem(group, new SlimefunItemStack("PORTAL_FLUID", Material.DRAGON_BREATH, ChatColor.LIGHT_PURPLE + "Portal Fluid",
                ChatColor.GRAY + "Hold it in your offhand to refill a Portal Gun."),
                RecipeType.ENHANCED_CRAFTING_TABLE, recipe(null, Material.ENDER_PEARL, null,
                Material.REDSTONE, Material.GLASS_BOTTLE, Material.REDSTONE, null, Material.ENDER_PEARL, null));
        portalFluid.register(this);

        PortalGunCommand command = new PortalGunCommand();
        getCommand("pg").setExecutor(command);
        getCommand("pg").setTabCompleter(command);
        menuListener = new PortalGunMenuListener(this);
        getServer().getPluginManager().registerEvents(menuListener, this);
        getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public void onDisable() {
        // Portals live only in this map and are not written anywhere, so on shutdown their spawned
        // visuals are removed and the pairs are gone after a restart.
        for (PortalData[] pair : portals.values()) {
            for (PortalData portal : pair) {
                if (portal != null) portal.removeVisuals();
            }
        }
    }

    private static ItemStack[] recipe(Material... materials) {
        ItemStack[] items = new ItemStack[materials.length];
        for (int i = 0; i < materials.length; i++) {
            items[i] = materials[i] == null ? null : new ItemStack(materials[i]);
        }
        return items;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // The server can raise this event once for each hand; handling only the main-hand call
        // stops one right click from firing and charging twice.
        if (event.getHand() != EquipmentSlot.HAND) return;
        Player player = event.getPlayer();
        ItemStack gun = findHeldPortalGun(player);
        if (gun == null) return;
        // Every click with the gun is cancelled, so the server does not carry out the normal use
        // of the held item or the clicked block.
        event.setCancelled(true);
        boolean right = event.getAction().isRightClick();
        if (right && player.isSneaking()) {
            PortalGunNativeDialog.open(this, player, gun);
        } else if (PortalGunState.mode(gun).equals("SAVED")) {
            // When no destination comes back (null), the message is sent and no charge is taken.
            Location destination = PortalGunState.getSavedLocation(gun, PortalGunState.selectedSlot(gun));
            if (destination == null) {
                player.sendMessage(ChatColor.RED + "No saved destination is selected.");
            } else if (charge(player, gun, PortalGunState.TRAVEL_COST)) {
                player.teleport(destination);
            }
        } else {
            RayTraceResult hit = player.rayTraceBlocks(RANGE);
            if (hit == null) {
                player.sendMessage(ChatColor.RED + "No block in range.");
            } else if (charge(player, gun, PortalGunState.SHOT_COST)) {
                PortalData portal = new PortalData();
                // The portal keeps the hit block's corner location and the face that was struck;
                // onMove adds the 0.5 centring offsets itself.
                portal.location = hit.getHitBlock().getLocation();
                portal.blockFace = hit.getHitBlockFace();
                portal.tint = PortalGunState.portalTint(gun);
                portal.name = PortalGunState.portalName(gun);
                portal.second = right;
                // Each gun id owns one pair: index 0 is portal I (left click) and index 1 is
                // portal II (right click).
                PortalData[] pair = portals.computeIfAbsent(PortalGunState.gunId(gun), id -> new PortalData[2]);
                int index = right ? 1 : 0;
                // Firing the same portal again removes its old visuals first, so it moves instead
                // of leaving a second copy behind.
                if (pair[index] != null) pair[index].removeVisuals();
                pair[index] = portal;
                PortalVisual.spawn(portal);
            }
        }
    }

    /** Takes the cost, first refilling from one Portal Fluid in the offhand when the charge is too low. */
    private boolean charge(Player player, ItemStack gun, int cost) {
        if (PortalGunState.consume(gun, cost)) return true;
        ItemStack fluid = player.getInventory().getItemInOffHand();
        if (!portalFluid.isItem(fluid)) {
            player.sendMessage(ChatColor.RED + "Out of charge. Hold Portal Fluid in your offhand to refill.");
            return false;
        }
        fluid.setAmount(fluid.getAmount() - 1);
        PortalGunState.refill(gun);
        player.sendMessage(ChatColor.GREEN + "Portal Gun refilled with Portal Fluid.");
        // This second attempt decides the result, and the fluid stays spent even when the refilled
        // charge still cannot cover the cost.
        return PortalGunState.consume(gun, cost);
    }

    /** Stepping into a portal whose pair is placed lands the player just outside the other portal's face. */
    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Location to = event.getTo();
        for (PortalData[] pair : portals.values()) {
            for (int i = 0; i < 2; i++) {
                PortalData entry = pair[i];
                PortalData exit = pair[1 - i];
                // A teleport needs both portals placed, the new position inside the entry and the
                // old one outside it, so standing in a portal or moving within it does not repeat
                // the jump.
                if (entry == null || exit == null || !entry.intersects(to) || entry.intersects(event.getFrom())) continue;
                // Far enough out that the player is no longer inside the exit portal.
                BlockFace face = exit.blockFace;
                // Distance out from the exit face: 1 for the four sides, 2 above an UP face and 3
                // below a DOWN face. Example: portal II on the SOUTH face of the block at 0 64 -3
                // gives x = 0 + 0.5 = 0.5, y = 64, z = -3 + 0.5 + 1 = -1.5.
                double out = face == BlockFace.UP ? 2 : face == BlockFace.DOWN ? 3 : 1;
                Location base = exit.location;
                // Yaw and pitch come from the walking player, so they keep facing the way they
                // moved rather than the exit face's direction.
                event.getPlayer().teleport(new Location(base.getWorld(), base.getX() + 0.5 + face.getModX() * out,
                        base.getY() + face.getModY() * out, base.getZ() + 0.5 + face.getModZ() * out, to.getYaw(), to.getPitch()));
                // Returning after the first teleport means one move never carries the player
                // through two portals.
                return;
            }
        }
    }
}
