/*
 * Runs the plug-in inside ServerConsole and checks both the printed lines and the state stored on
 * the held gun. Each test starts from a new host with the gun in the main hand. Some tests type
 * commands, menu clicks, dialog submissions, moves and clicks; others call PortalGunState and
 * PortalData directly to pin down clamping, parsing, trimming, tint order and the face hit test.
 */
package ru.peltevo.portalgunsf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.ServerConsole;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.BlockFace;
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
        // Stone blocks three blocks south, north and east of the start at 0.5 64 0.5 give the
        // shots something to hit.
        run("give PORTAL_GUN", "block 0 64 3", "block 0 64 -3", "block 3 64 0");
        // The tests read PortalGunState from this same stack, which works because the plug-in
        // writes to the held stack itself.
        gun = host.player().getInventory().getItemInMainHand();
    }

    /**
     * This clears and returns the shared out list, so each result must be checked before the next
     * run call.
     */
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
        // An unknown colour only lists the choices, and the tint stays CYAN.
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
        // The trailing space makes an empty last word, so the subcommands are offered; after a
        // name argument nothing is.
        assertEquals("tab: name, color, legacy", first("tab /pg "));
        assertEquals("tab: lime, cyan, purple, orange, red, blue", first("tab /pg color "));
        assertEquals(List.of("tab: "), run("tab /pg name x"));
    }

    @Test
    void menuControls() {
        run("/pg legacy");
        // Slot 11 toggles LINKED and SAVED, 12 steps the tint, 13 toggles infinite mode only with
        // the sfportalguns.infinite permission, and 15 saves the player's position.
        assertTrue(out.contains("11 ENDER_EYE: Mode: LINKED | Click to switch between linked portals and saved destinations."));
        assertEquals("Portal mode: SAVED", first("click 11"));
        assertTrue(out.contains("11 ENDER_EYE: Mode: SAVED | Click to switch between linked portals and saved destinations."));
        assertEquals("Portal color: CYAN", first("click 12"));
        assertEquals("Infinite mode is staff-only.", first("click 13"));
        run("perm sfportalguns.infinite");
        assertEquals("Infinite mode: true", first("click 13"));
        // Eight saves fill every slot, so the ninth is refused.
        for (int i = 0; i < 8; i++) assertEquals("Current location saved.", first("click 15"));
        assertEquals("All eight saved-location slots are full.", first("click 15"));
        // Slot 19 stands for saved slot 1, shown as destination 2; a left click selects it, and a
        // right click empties it and clears the selection to -1.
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
        // One click comes from another player who also holds the gun, and the other hits slot 27 +
        // 11, outside the menu; both are cancelled with no message and no mode change.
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
        // 150 is clamped to 100. Then 3 is less than SHOT_COST, so the draw fails and leaves 3. In
        // infinite mode the draw succeeds and still leaves 3.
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
        // Only slot 0 parses: slot 1 has five fields, slot 2 ends in an extra separator, and slot
        // 3 names nether, which this test never loads. saveLocation then counts slots 1 to 3 as
        // free and takes slot 1.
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
        // The name is trimmed and then cut to 24 characters; a blank name falls back to Portal.
        PortalGunState.setPortalName(gun, "  An extremely long portal name ");
        assertEquals("An extremely long portal", PortalGunState.portalName(gun));
        PortalGunState.setPortalName(gun, "   ");
        assertEquals("Portal", PortalGunState.portalName(gun));
        PortalGunState.setPortalTint(gun, "blue");
        PortalGunState.cyclePortalTint(gun);
        assertEquals("LIME", PortalGunState.portalTint(gun));
    }

    private int entities() {
        return Bukkit.getServer().getEntities().size();
    }

    @Test
    void firesBothPortalsAndMovesOneWhenFiredAgain() {
        // Facing yaw 0 (south, +Z), the left click hits the block at 0 64 3 and makes portal I.
        // Facing yaw 180 (north), the right click makes portal II on 0 64 -3. The two portals give
        // 26 entities and cost 2 × 5, leaving 90.
        run("move 0.5 64 0.5 0 30", "left", "move 0.5 64 0.5 180 30", "right");
        assertEquals(26, entities());
        assertEquals(90, PortalGunState.charge(gun));
        assertTrue(run("entities").contains("TextDisplay \"Portal  I\" #55FF55 at world 0.50 65.65 3.02"));
        assertTrue(out.contains("TextDisplay \"Portal  II\" #55FF55 at world 0.50 65.65 -2.02"));
        run("move 0.5 64 0.5 -90 30", "left");
        assertEquals(26, entities());
        assertTrue(run("entities").contains("TextDisplay \"Portal  I\" #55FF55 at world 3.02 65.65 0.50"));
    }

    @Test
    void walkingIntoPortalOneLandsOutsidePortalTwo() {
        run("move 0.5 64 0.5 0 30", "left");
        assertEquals(List.of("You are at world 0.50 64.00 2.70."), run("move 0.5 64 2.7"));
        run("move 0.5 64 0.5 180 30", "right");
        // Once portal II exists, the same step lands at z -1.5, in front of II's south face; the
        // next short step to -1.2 does not jump.
        assertEquals(List.of("You are at world 0.50 64.00 -1.50."), run("move 0.5 64 2.7"));
        assertEquals(List.of("You are at world 0.50 64.00 -1.20."), run("move 0.5 64 -1.2"));
    }

    @Test
    void savedModeTravelsToTheSelectedDestination() {
        run("/pg legacy", "click 11");
        // In SAVED mode with nothing selected, a click only prints the message, and the charge
        // stays 100.
        assertEquals(List.of("No saved destination is selected."), run("left"));
        assertEquals(100, PortalGunState.charge(gun));
        // The right click travels to the spot saved at 5.5 70 5.5 and costs 25, leaving 75.
        run("move 5.5 70 5.5", "click 15", "move 0.5 64 0.5", "right");
        assertTrue(out.contains("You are at world 5.50 70.00 5.50."));
        assertEquals(75, PortalGunState.charge(gun));
    }

    @Test
    void emptyGunRefillsFromOneFluidInTheOffhand() {
        PortalGunState.setCharge(gun, 3);
        assertEquals(List.of("Out of charge. Hold Portal Fluid in your offhand to refill."), run("move 0.5 64 0.5 0 30", "left"));
        assertEquals(0, entities());
        // With two fluids in the offhand and only 3 charge, the shot refills the gun and spends 5,
        // leaving 95. It makes one portal's 13 entities and leaves one fluid.
        assertEquals(List.of("Portal Gun refilled with Portal Fluid."), run("give PORTAL_FLUID 2 offhand", "left"));
        assertEquals(13, entities());
        assertEquals(95, PortalGunState.charge(gun));
        assertEquals(1, host.player().getInventory().getItemInOffHand().getAmount());
    }

    @Test
    void dialogAppliesTheGunSettings() {
        PortalGunState.saveLocation(gun, host.player().getLocation());
        PortalGunState.saveLocation(gun, host.player().getLocation());
        // Sneak + right click opens the dialog, and the host prints its inputs with their starting
        // values.
        assertTrue(run("sneak on", "right").contains("portal_name (Portal name) = Portal"));
        run("dialog portal_name=Blue Gate portal_colour=BLUE saved_mode=true destination=1 infinite_mode=true");
        assertEquals(List.of("Portal Gun settings saved."), out);
        assertEquals("Blue Gate", PortalGunState.portalName(gun));
        assertEquals("BLUE", PortalGunState.portalTint(gun));
        assertEquals("SAVED", PortalGunState.mode(gun));
        assertEquals(1, PortalGunState.selectedSlot(gun));
        // Without the permission, infinite_mode=true is dropped while the other fields apply.
        assertFalse(PortalGunState.isInfinite(gun));
        // Inputs left out of the dialog line keep their starting values, so the name stays Blue
        // Gate and the charge stays 100.
        run("perm sfportalguns.infinite", "right", "dialog infinite_mode=true");
        assertTrue(PortalGunState.isInfinite(gun));
        assertEquals("Blue Gate", PortalGunState.portalName(gun));
        assertEquals(100, PortalGunState.charge(gun));
    }

    @Test
    void intersectsOnlyNearTheCentreOfEachFace() {
        // Rows follow the order of BlockFace.values() and give each face's centre relative to the
        // block corner; the DOWN row lies two blocks below the block.
        double[][] centres = {{0.5, 0.5, 0}, {1, 0.5, 0.5}, {0.5, 0.5, 1}, {0, 0.5, 0.5}, {0.5, 1, 0.5}, {0.5, -2, 0.5}};
        BlockFace[] faces = BlockFace.values();
        PortalData portal = new PortalData();
        portal.location = new Location(Bukkit.getWorld("world"), 10, 64, 10);
        for (int i = 0; i < faces.length; i++) {
            portal.blockFace = faces[i];
            Location centre = portal.location.clone().add(centres[i][0], centres[i][1], centres[i][2]);
            assertTrue(portal.intersects(centre));
            assertFalse(portal.intersects(centre.clone().add(0.5, 0, 0.5)));
        }
        Location elsewhere = new Location(Bukkit.getServer().createWorld("nether"), 10.5, 65, 10.5);
        assertFalse(portal.intersects(elsewhere));
        assertFalse(portal.intersects(null));
    }
}
