package ru.peltevo.portalgunsf;

import io.github.thebusybiscuit.slimefun4.api.SlimefunAddon;
import io.github.thebusybiscuit.slimefun4.api.items.ItemGroup;
import io.github.thebusybiscuit.slimefun4.api.items.SlimefunItem;
import io.github.thebusybiscuit.slimefun4.api.items.SlimefunItemStack;
import io.github.thebusybiscuit.slimefun4.api.recipes.RecipeType;
import io.github.thebusybiscuit.slimefun4.libraries.dough.items.CustomItemStack;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class the server loads: registers the Portal Gun and Portal Fluid with Slimefun, wires up
 * /pg and the menu.
 */
public class PortalGunPlugin extends JavaPlugin implements SlimefunAddon, Listener {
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

    static NamespacedKey savedLocationKey(int slot) {
        return new NamespacedKey(instance, "portal_gun_saved_" + slot);
    }

    /** The main-hand stack itself when it is the Portal Gun, so state written to it stays on the held item. */
    static ItemStack findHeldPortalGun(Player player) {
        ItemStack item = player.getInventory().getItemInMainHand();
        return portalGun.isItem(item) ? item : null;
    }

    static PortalGunMenuListener getMenuListener() {
        return menuListener;
    }

    @Override
    public void onEnable() {
        instance = this;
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

    private static ItemStack[] recipe(Material... materials) {
        ItemStack[] items = new ItemStack[materials.length];
        for (int i = 0; i < materials.length; i++) {
            items[i] = materials[i] == null ? null : new ItemStack(materials[i]);
        }
        return items;
    }
}
