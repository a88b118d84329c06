/*
 * Keeps a portal gun's settings in the persistent data container of its own ItemStack: charge,
 * display name, tint, mode, the infinite flag, a selected slot and up to eight saved locations.
 * Getters read through pdc, and setters write through put or remove, which set the edited meta
 * back on the item. gunId and portalTint also write a default on first read, so a read can change
 * the item. An item with no meta makes every accessor throw IllegalStateException.
 */
package ru.peltevo.portalgunsf;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * Has only static helpers that take the gun item as an argument and hold no state of their own.
 */
final class PortalGunState {

    /**
     * Upper bound of the charge range 0..MAX_CHARGE, which both charge and setCharge enforce.
     */
    static final int MAX_CHARGE = 100;
    static final int SHOT_COST = 5;
    static final int TRAVEL_COST = 25;
    /**
     * Slot indices run from 0 to MAX_SAVED_LOCATIONS - 1; savedSlots and saveLocation scan only
     * this range.
     */
    static final int MAX_SAVED_LOCATIONS = 8;
    /**
     * The order sets the cycle sequence, and the first entry is the default tint.
     */
    private static final String[] PORTAL_COLORS = {
            "LIME", "CYAN", "PURPLE", "ORANGE", "RED", "BLUE"
    };

    private PortalGunState() {
    }

    /**
     * Gives the item a random UUID the first time it is read, so later calls return the same id.
     */
    static String gunId(ItemStack item) {
        PersistentDataContainer pdc = pdc(item);
        String value = pdc.get(PortalGunPlugin.itemMetaPortalGunId, PersistentDataType.STRING);
        if (value == null) {
            value = UUID.randomUUID().toString();
            put(item, PortalGunPlugin.itemMetaPortalGunId, PersistentDataType.STRING, value);
        }
        return value;
    }

    static int charge(ItemStack item) {
        Integer value = pdc(item).get(PortalGunPlugin.itemMetaPortalGunCharge, PersistentDataType.INTEGER);
        // A missing value reads as a full charge, and a stored value outside 0..100 is clamped
        // when read.
        return value == null ? MAX_CHARGE : Math.max(0, Math.min(MAX_CHARGE, value));
    }

    static void setCharge(ItemStack item, int charge) {
        put(item, PortalGunPlugin.itemMetaPortalGunCharge, PersistentDataType.INTEGER, Math.max(0, Math.min(MAX_CHARGE, charge)));
    }

    /**
     * Infinite guns always succeed and spend nothing. If the charge is too low it stays unchanged:
     * charge 3 with amount 5 returns false. Charge 30 with amount 25 leaves 5.
     */
    static boolean consume(ItemStack item, int amount) {
        if (isInfinite(item)) {
            return true;
        }
        int current = charge(item);
        if (current < amount) {
            return false;
        }
        setCharge(item, current - amount);
        return true;
    }

    static void refill(ItemStack item) {
        setCharge(item, MAX_CHARGE);
    }

    static String portalName(ItemStack item) {
        String value = pdc(item).get(PortalGunPlugin.itemMetaPortalGunName, PersistentDataType.STRING);
        return value == null || value.isBlank() ? "Portal" : value;
    }

    static void setPortalName(ItemStack item, String name) {
        // Surrounding whitespace is trimmed first. A blank name removes the key, so portalName
        // falls back to "Portal". A longer name is cut to 24 characters.
        String clean = name == null ? "" : name.trim();
        if (clean.isEmpty()) {
            remove(item, PortalGunPlugin.itemMetaPortalGunName);
        } else {
            put(item, PortalGunPlugin.itemMetaPortalGunName, PersistentDataType.STRING,
                    clean.substring(0, Math.min(24, clean.length())));
        }
    }

    static String portalTint(ItemStack item) {
        String value = pdc(item).get(PortalGunPlugin.itemMetaPortalGunTint, PersistentDataType.STRING);
        if (value == null) {
            value = PORTAL_COLORS[0];
            put(item, PortalGunPlugin.itemMetaPortalGunTint, PersistentDataType.STRING, value);
        }
        return value;
    }

    static void cyclePortalTint(ItemStack item) {
        String current = portalTint(item);
        // Moves one step along PORTAL_COLORS and wraps at the end: ORANGE at index 3 becomes RED,
        // and BLUE at index 5 becomes (5 + 1) % 6 = 0, which is LIME.
        for (int i = 0; i < PORTAL_COLORS.length; i++) {
            if (PORTAL_COLORS[i].equals(current)) {
                put(item, PortalGunPlugin.itemMetaPortalGunTint, PersistentDataType.STRING,
                        PORTAL_COLORS[(i + 1) % PORTAL_COLORS.length]);
                return;
            }
        }
        // A stored tint that matches no entry is reset to the first color.
        put(item, PortalGunPlugin.itemMetaPortalGunTint, PersistentDataType.STRING, PORTAL_COLORS[0]);
    }

    static boolean setPortalTint(ItemStack item, String color) {
        // Matching ignores case and surrounding spaces, so " cyan " stores CYAN. An unknown name
        // leaves the tint unchanged and returns false.
        String clean = color == null ? "" : color.trim().toUpperCase(Locale.ROOT);
        for (String candidate : PORTAL_COLORS) {
            if (candidate.equals(clean)) {
                put(item, PortalGunPlugin.itemMetaPortalGunTint, PersistentDataType.STRING, candidate);
                return true;
            }
        }
        return false;
    }

    static String availablePortalTints() {
        return String.join(", ", PORTAL_COLORS).toLowerCase(Locale.ROOT);
    }

    static String mode(ItemStack item) {
        String value = pdc(item).get(PortalGunPlugin.itemMetaPortalGunMode, PersistentDataType.STRING);
        return value == null ? "LINKED" : value;
    }

    static void toggleMode(ItemStack item) {
        // Any stored value other than "LINKED" flips to "LINKED".
        put(item, PortalGunPlugin.itemMetaPortalGunMode, PersistentDataType.STRING,
                mode(item).equals("LINKED") ? "SAVED" : "LINKED");
    }

    static boolean isInfinite(ItemStack item) {
        Byte value = pdc(item).get(PortalGunPlugin.itemMetaPortalGunInfinite, PersistentDataType.BYTE);
        // Only a stored byte of 1 counts as infinite. Missing keys and 0 both read as false.
        return value != null && value == 1;
    }

    static void setInfinite(ItemStack item, boolean infinite) {
        put(item, PortalGunPlugin.itemMetaPortalGunInfinite, PersistentDataType.BYTE, infinite ? (byte) 1 : (byte) 0);
    }

    static int selectedSlot(ItemStack item) {
        Integer value = pdc(item).get(PortalGunPlugin.itemMetaPortalGunSelected, PersistentDataType.INTEGER);
        // -1 means no slot is selected.
        return value == null ? -1 : value;
    }

    static void setSelectedSlot(ItemStack item, int slot) {
        put(item, PortalGunPlugin.itemMetaPortalGunSelected, PersistentDataType.INTEGER, slot);
    }

    static Location getSavedLocation(ItemStack item, int slot) {
        // Stored as "world;x;y;z;yaw;pitch"
        String value = pdc(item).get(PortalGunPlugin.savedLocationKey(slot), PersistentDataType.STRING);
        if (value == null) {
            return null;
        }
        // A limit of -1 keeps trailing empty fields, so a malformed entry fails the six-field
        // count rather than being shortened.
        String[] split = value.split(";", -1);
        if (split.length != 6) {
            return null;
        }
        // A world that the server cannot find by this name makes the slot read as empty.
        World world = Bukkit.getWorld(split[0]);
        if (world == null) {
            return null;
        }
        try {
            return new Location(world,
                    Double.parseDouble(split[1]),
                    Double.parseDouble(split[2]),
                    Double.parseDouble(split[3]),
                    Float.parseFloat(split[4]),
                    Float.parseFloat(split[5]));
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    static List<Integer> savedSlots(ItemStack item) {
        List<Integer> res = new ArrayList<>();
        for (int i = 0; i < MAX_SAVED_LOCATIONS; i++) {
            // The result is in ascending slot order. Slots holding unreadable data are left out.
            if (getSavedLocation(item, i) != null) {
                res.add(i);
            }
        }
        return res;
    }

    static boolean saveLocation(ItemStack item, Location loc) {
        int freeSlot = -1;
        for (int i = 0; i < MAX_SAVED_LOCATIONS; i++) {
            // Takes the lowest slot that reads as empty. An entry that cannot be parsed counts as
            // empty and gets overwritten.
            if (getSavedLocation(item, i) == null) {
                freeSlot = i;
                break;
            }
        }
        if (freeSlot == -1 || loc.getWorld() == null) {
            return false;
        }
        // Locale.ROOT forces '.' as the decimal point, so getSavedLocation can parse the text
        // back. For example x 10.5, y 64, z -3.25, yaw 90 and pitch 0 in world "world" give
        // "world;10.500;64.000;-3.250;90.00;0.00".
        String encoded = String.format(Locale.ROOT, "%s;%.3f;%.3f;%.3f;%.2f;%.2f",
                loc.getWorld().getName(),
                loc.getX(),
                loc.getY(),
                loc.getZ(),
                loc.getYaw(),
                loc.getPitch());
        put(item, PortalGunPlugin.savedLocationKey(freeSlot), PersistentDataType.STRING, encoded);
        // The first location saved when nothing is selected becomes the selection.
        if (selectedSlot(item) == -1) {
            put(item, PortalGunPlugin.itemMetaPortalGunSelected, PersistentDataType.INTEGER, freeSlot);
        }
        return true;
    }

    static void deleteLocation(ItemStack item, int slot) {
        remove(item, PortalGunPlugin.savedLocationKey(slot));
        // Deleting the selected slot clears the selection, and no other slot is chosen in its
        // place.
        if (selectedSlot(item) == slot) {
            remove(item, PortalGunPlugin.itemMetaPortalGunSelected);
        }
    }

    private static PersistentDataContainer pdc(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            throw new IllegalStateException("Portal Gun has no item meta");
        }
        return meta.getPersistentDataContainer();
    }

    private static <T, Z> void put(ItemStack item, NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            throw new IllegalStateException("Portal Gun has no item meta");
        }
        meta.getPersistentDataContainer().set(key, type, value);
        // Without setting the meta back on the item, the change to the container would not be kept
        // on the item.
        item.setItemMeta(meta);
    }

    private static void remove(ItemStack item, NamespacedKey key) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            throw new IllegalStateException("Portal Gun has no item meta");
        }
        meta.getPersistentDataContainer().remove(key);
        item.setItemMeta(meta);
    }
}
