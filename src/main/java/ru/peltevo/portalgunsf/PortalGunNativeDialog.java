/*
 * Shows the Portal Gun settings as a Paper dialog, pre-filled from the held item: a name text
 * field, colour and destination choices, and switches for saved-location mode and infinite mode.
 * Submitting triggers a one-use click callback that schedules apply on the server thread. apply
 * fetches the held gun again and writes each value through PortalGunState. Deleting saved
 * locations is not offered here.
 */
package ru.peltevo.portalgunsf;

import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.registry.data.dialog.ActionButton;
import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.action.DialogAction;
import io.papermc.paper.registry.data.dialog.body.DialogBody;
import io.papermc.paper.registry.data.dialog.input.DialogInput;
import io.papermc.paper.registry.data.dialog.input.SingleOptionDialogInput;
import io.papermc.paper.registry.data.dialog.type.DialogType;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickCallback;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Shows the Portal Gun settings through Paper's native Dialog system.
 */
final class PortalGunNativeDialog {
    /**
     * Private so the class is used only through its static methods.
     */
    private PortalGunNativeDialog() {}

    static void open(PortalGunPlugin plugin, Player player, ItemStack gun) {
        List<SingleOptionDialogInput.OptionEntry> colours = new ArrayList<>();
        // Option IDs are upper-case tint names and labels are lower-case; the option equal to the
        // current tint starts selected.
        for (String colour : new String[]{"LIME", "CYAN", "PURPLE", "ORANGE", "RED", "BLUE"}) {
            colours.add(SingleOptionDialogInput.OptionEntry.create(colour, Component.text(colour.toLowerCase()),
                    colour.equals(PortalGunState.portalTint(gun))));
        }

        List<SingleOptionDialogInput.OptionEntry> destinations = new ArrayList<>();
        // "-1" stands for no destination and starts selected when selectedSlot is -1; apply parses
        // it back to -1.
        destinations.add(SingleOptionDialogInput.OptionEntry.create("-1", Component.text("No saved destination"),
                PortalGunState.selectedSlot(gun) == -1));
        for (int slot = 0; slot < PortalGunState.MAX_SAVED_LOCATIONS; slot++) {
            Location saved = PortalGunState.getSavedLocation(gun, slot);
            // Empty slots are skipped, so IDs are slot indices, not list positions: saved slots 0
            // and 3 give options "-1", "0" and "3".
            if (saved == null) continue;
            String label = "Location " + (slot + 1) + " — " + saved.getWorld().getName()
                    + " " + saved.getBlockX() + ", " + saved.getBlockY() + ", " + saved.getBlockZ();
            destinations.add(SingleOptionDialogInput.OptionEntry.create(String.valueOf(slot), Component.text(label),
                    PortalGunState.selectedSlot(gun) == slot));
        }

        ActionButton save = ActionButton.create(Component.text("Apply Portal Gun settings", NamedTextColor.GREEN),
                Component.text("Saves the name, color, mode and selected destination."), 200,
                DialogAction.customClick((view, audience) -> {
                    // Responses from any audience that is not a player are dropped.
                    if (!(audience instanceof Player responsePlayer)) return;
                    // The scheduler moves the work onto the main server thread before the item is
                    // read or changed.
                    Bukkit.getScheduler().runTask(plugin, () -> apply(plugin, responsePlayer,
                            view.getText("portal_name"), view.getText("portal_colour"),
                            view.getBoolean("saved_mode"), view.getBoolean("infinite_mode"), view.getText("destination")));
                }, ClickCallback.Options.builder().uses(1).build()));

        Dialog dialog = Dialog.create(builder -> builder.empty().base(DialogBase.builder(Component.text("Portal Gun Control", NamedTextColor.GREEN))
                        .externalTitle(Component.text("Portal Gun", NamedTextColor.GREEN))
                        .body(List.of(
                                DialogBody.plainMessage(Component.text("Native 1.21.11 panel. Portal Fluid: " + PortalGunState.charge(gun) + "/" + PortalGunState.MAX_CHARGE)),
                                DialogBody.plainMessage(Component.text("Hold the gun while submitting. Use the old inventory only for deleting saved locations."))))
                        .inputs(List.of(
                                DialogInput.text("portal_name", Component.text("Portal name")).initial(PortalGunState.portalName(gun)).maxLength(24).build(),
                                DialogInput.singleOption("portal_colour", 200, colours, Component.text("Portal color"), false),
                                DialogInput.bool("saved_mode", Component.text("Use saved-location mode"), "SAVED".equals(PortalGunState.mode(gun)), "saved", "linked"),
                                DialogInput.singleOption("destination", 300, destinations, Component.text("Saved destination"), false),
                                DialogInput.bool("infinite_mode", Component.text("Infinite mode (staff only)"), PortalGunState.isInfinite(gun), "on", "off")))
                        .build())
                .type(DialogType.notice(save)));
        player.showDialog(dialog);
    }

    private static void apply(PortalGunPlugin plugin, Player player, String name, String colour, Boolean savedMode, Boolean infiniteMode, String destination) {
        ItemStack gun = PortalGunPlugin.findHeldPortalGun(player);
        if (gun == null) {
            player.sendMessage(ChatColor.RED + "Hold the Portal Gun while applying its settings.");
            return;
        }
        PortalGunState.setPortalName(gun, name);
        PortalGunState.setPortalTint(gun, colour);
        // Toggles only when the wanted mode differs from the current one: savedMode true while the
        // mode is not "SAVED" gives true != false, so it toggles. A null savedMode counts as
        // false.
        if (Boolean.TRUE.equals(savedMode) != "SAVED".equals(PortalGunState.mode(gun))) {
            PortalGunState.toggleMode(gun);
        }
        try {
            // Integer.parseInt throws NumberFormatException for null or non-numeric text, which
            // falls back to -1 below.
            PortalGunState.setSelectedSlot(gun, Integer.parseInt(destination));
        } catch (NumberFormatException ignored) {
            PortalGunState.setSelectedSlot(gun, -1);
        }
        // Infinite mode changes only for players with the staff permission; for anyone else the
        // submitted value is dropped without a message.
        if (player.hasPermission("sfportalguns.infinite")) PortalGunState.setInfinite(gun, Boolean.TRUE.equals(infiniteMode));
        player.sendMessage(ChatColor.GREEN + "Portal Gun settings saved.");
    }
}
