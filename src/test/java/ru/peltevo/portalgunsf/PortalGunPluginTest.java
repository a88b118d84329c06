package ru.peltevo.portalgunsf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.ServerConsole;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job typed as console lines to the plug-in as the stand-in server loads it, then the rules they rest on. */
class PortalGunPluginTest {
    private final List<String> out = new ArrayList<>();
    private ServerConsole host;
    private ItemStack gun;

    @BeforeEach
    void start() throws Exception {
        host = new ServerConsole(out::add);
        run("give PORTAL_GUN", "block 0 64 3", "block 0 64 -3", "block 3 64 0");
        gun = host.player().getInventory().getItemInMainHand();
    }

    private List<String> run(String... lines) {
        out.clear();
        for (String line : lines) host.run(line);
        return out;
    }

    /** The first line printed for a console line. */
    private String first(String line) {
        return run(line).get(0);
    }

    @Test
    void nameAndColorCommands() {
        assertEquals("Portal name set to Blue Door.", first("/pg name Blue Door"));
        assertEquals("Portal color set to CYAN.", first("/pg color cyan"));
        assertEquals("Available colors: lime, cyan, purple, orange, red, blue", first("/pg color pink"));
        assertEquals("CYAN", PortalGunState.portalTint(gun));
        assertEquals("Usage: /pg name <name>, /pg color <lime, cyan, purple, orange, red, blue>", first("/pg name"));
    }

    @Test
    void commandNeedsAPlayerHoldingTheGun() {
        assertEquals("[console] This command can only be used in game.", first("console /pg legacy"));
        host.player().getInventory().setItemInMainHand(null);
        assertEquals("Hold a Portal Gun first.", first("/pg legacy"));
        assertNull(host.player().getOpenInventory());
    }

    @Test
    void tabCompletion() {
        assertEquals("tab: name, color, legacy", first("tab /pg "));
        assertEquals("tab: lime, cyan, purple, orange, red, blue", first("tab /pg color "));
        assertEquals(List.of("tab: "), run("tab /pg name x"));
    }

    @Test
    void menuControls() {
        run("/pg legacy");
        assertTrue(out.contains("11 ENDER_EYE: Mode: LINKED | Click to switch between linked portals and saved destinations."));
        assertEquals("Portal mode: SAVED", first("click 11"));
        assertTrue(out.contains("11 ENDER_EYE: Mode: SAVED | Click to switch between linked portals and saved destinations."));
        assertEquals("Portal color: CYAN", first("click 12"));
        assertEquals("Infinite mode is staff-only.", first("click 13"));
        run("perm sfportalguns.infinite");
        assertEquals("Infinite mode: true", first("click 13"));
        for (int i = 0; i < 8; i++) assertEquals("Current location saved.", first("click 15"));
        assertEquals("All eight saved-location slots are full.", first("click 15"));
        assertEquals("Selected destination 2.", first("click 19"));
        assertEquals(1, PortalGunState.selectedSlot(gun));
        assertEquals("Saved location removed.", first("click 19 right"));
        assertTrue(out.contains("19 BLACK_STAINED_GLASS_PANE: Location 2: empty"));
        assertEquals(-1, PortalGunState.selectedSlot(gun));
        assertEquals("That location slot is empty.", first("click 19"));
    }

    @Test
    void menuCancelsClicksFromAnotherPlayerOrOutsideIt() {
        run("/pg legacy");
        Inventory menu = host.player().getOpenInventory();
        Player other = new Player(host.player().getLocation());
        other.getInventory().setItemInMainHand(gun);
        InventoryClickEvent byOther = new InventoryClickEvent(menu, other, 11, false);
        InventoryClickEvent outside = new InventoryClickEvent(menu, host.player(), 27 + 11, false);
        out.clear();
        Bukkit.getServer().getPluginManager().callEvent(byOther);
        Bukkit.getServer().getPluginManager().callEvent(outside);
        assertTrue(byOther.isCancelled() && outside.isCancelled());
        assertEquals(List.of(), out);
        assertEquals("LINKED", PortalGunState.mode(gun));
    }

    @Test
    void chargeIsClampedAndNeverDrawnInPart() {
        PortalGunState.setCharge(gun, 150);
        assertEquals(100, PortalGunState.charge(gun));
        PortalGunState.setCharge(gun, 3);
        assertFalse(PortalGunState.consume(gun, PortalGunState.SHOT_COST));
        assertEquals(3, PortalGunState.charge(gun));
        PortalGunState.setInfinite(gun, true);
        assertTrue(PortalGunState.consume(gun, PortalGunState.SHOT_COST));
        assertEquals(3, PortalGunState.charge(gun));
    }

    @Test
    void savedLocationNeedsSixFieldsAndALoadedWorld() {
        String[] stored = {"world;1.5;64;-2;90;10", "world;1;2;3;0", "world;1;2;3;0;0;", "nether;1;2;3;0;0"};
        ItemMeta meta = gun.getItemMeta();
        for (int slot = 0; slot < stored.length; slot++) {
            meta.getPersistentDataContainer().set(PortalGunPlugin.savedLocationKey(slot), PersistentDataType.STRING, stored[slot]);
        }
        gun.setItemMeta(meta);
        assertEquals("world 1.50 64.00 -2.00", PortalGunState.getSavedLocation(gun, 0).toString());
        assertEquals(List.of(0), PortalGunState.savedSlots(gun));
        assertTrue(PortalGunState.saveLocation(gun, host.player().getLocation()));
        assertEquals(List.of(0, 1), PortalGunState.savedSlots(gun));
    }

    @Test
    void nameIsTrimmedTo24AndTintCyclesBackToLime() {
        PortalGunState.setPortalName(gun, "  An extremely long portal name ");
        assertEquals("An extremely long portal", PortalGunState.portalName(gun));
        PortalGunState.setPortalName(gun, "   ");
        assertEquals("Portal", PortalGunState.portalName(gun));
        PortalGunState.setPortalTint(gun, "blue");
        PortalGunState.cyclePortalTint(gun);
        assertEquals("LIME", PortalGunState.portalTint(gun));
    }
}
