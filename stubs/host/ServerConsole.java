// Stand-in host, not a real server: a console that plays a Paper server with one player in one
// world, loads the plug-in from plugin.yml and reads the player's lines from standard input.
package host;

import io.github.thebusybiscuit.slimefun4.api.items.SlimefunItem;
import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.input.DialogInput;
import io.papermc.paper.registry.data.dialog.input.SingleOptionDialogInput;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.kyori.adventure.dialog.DialogLike;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class ServerConsole {
    private static final String HELP = "Lines (see README): /pg ..., console /pg ..., tab /pg ..., give, perm, block, move, sneak,"
            + " left, right, click, dialog, entities";
    private final Server server;
    private final Player player;
    private final CommandSender console;

    public ServerConsole(Consumer<String> out) throws Exception {
        server = new Server(out);
        player = new Player(new Location(server.createWorld("world"), 0.5, 64, 0.5));
        console = message -> server.print("[console] " + message);
        server.enablePlugin();
    }

    public static void main(String[] args) throws Exception {
        ServerConsole host = new ServerConsole(System.out::println);
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                host.run(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        host.server.disablePlugin();
    }

    public Player player() { return player; }

    public void run(String line) {
        String[] w = line.trim().split(" +");
        Inventory menu = player.getOpenInventory();
        DialogLike dialog = player.getDialog();
        String at = player.getLocation().toString();
        switch (w[0]) {
            case "console" -> server.dispatchCommand(console, line.substring(line.indexOf('/') + 1).trim());
            case "tab" -> {
                String[] words = line.substring(line.indexOf('/') + 1).split(" ", -1);
                server.print("tab: " + String.join(", ", server.getPluginCommand(words[0])
                        .tabComplete(player, words[0], Arrays.copyOfRange(words, 1, words.length))));
            }
            case "give" -> {
                ItemStack item = SlimefunItem.getById(w[1]).getItem().clone();
                item.setAmount(w.length > 2 && !w[2].equals("offhand") ? Integer.parseInt(w[2]) : 1);
                if (w[w.length - 1].equals("offhand")) player.getInventory().setItemInOffHand(item);
                else player.getInventory().setItemInMainHand(item);
            }
            case "perm" -> player.addPermission(w[1]);
            case "block" -> player.getLocation().getWorld().getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]),
                    Integer.parseInt(w[3])).setType(Material.STONE);
            case "move" -> {
                Location now = player.getLocation();
                World world = w.length % 2 == 1 ? server.createWorld(w[4]) : now.getWorld();
                boolean angles = w.length > 5;
                player.move(new Location(world, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
                        angles ? Float.parseFloat(w[w.length - 2]) : now.getYaw(), angles ? Float.parseFloat(w[w.length - 1]) : now.getPitch()));
            }
            case "sneak" -> player.setSneaking(w[1].equals("on"));
            case "left", "right" -> {
                Action action = Action.valueOf(w[0].toUpperCase() + "_CLICK_" + (player.rayTraceBlocks(4.5) == null ? "AIR" : "BLOCK"));
                server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, EquipmentSlot.HAND));
                if (action.isRightClick()) server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, EquipmentSlot.OFF_HAND));
            }
            case "click" -> {
                if (menu == null) server.print("No menu is open.");
                else server.getPluginManager().callEvent(new InventoryClickEvent(menu, player, Integer.parseInt(w[1]), line.endsWith("right")));
            }
            case "dialog" -> {
                Map<String, String> given = new LinkedHashMap<>();
                String key = null;
                for (String word : Arrays.copyOfRange(w, 1, w.length)) {
                    int equals = word.indexOf('=');
                    if (equals > 0) given.put(key = word.substring(0, equals), word.substring(equals + 1));
                    else if (key != null) given.merge(key, " " + word, String::concat);
                }
                if (dialog instanceof Dialog shown) shown.submit(player, given);
                else server.print("No dialog is shown.");
            }
            case "entities" -> server.getEntities().values().forEach(entity -> server.print(entity.toString()));
            default -> {
                if (w[0].startsWith("/")) server.dispatchCommand(player, line.trim().substring(1));
                else server.print(HELP);
            }
        }
        // One scheduler tick runs per console line, unlike a running Paper server, which ticks on
        // its own about twenty times a second.
        server.getScheduler().tick();
        if (!player.getLocation().toString().equals(at)) server.print("You are at " + player.getLocation() + ".");
        Inventory open = player.getOpenInventory();
        if (open != null && (open != menu || w[0].equals("click"))) printMenu(open);
        if (player.getDialog() instanceof Dialog shown && shown != dialog) printDialog(shown);
    }

    private void printMenu(Inventory menu) {
        server.print("== " + menu.getTitle() + " ==");
        for (int slot = 0; slot < menu.getSize(); slot++) {
            ItemMeta meta = menu.getItem(slot) == null ? null : menu.getItem(slot).getItemMeta();
            if (meta == null || meta.getDisplayName() == null) continue;
            String text = slot + " " + menu.getItem(slot).getType() + ": " + meta.getDisplayName();
            for (String lore : meta.getLore()) text += " | " + lore;
            server.print(text);
        }
    }

    private void printDialog(Dialog dialog) {
        DialogBase base = dialog.base();
        server.print("== " + text(base.title()) + " ==");
        base.body().forEach(body -> server.print(text(body.message())));
        for (DialogInput input : base.inputs()) {
            String text = input.key() + " (" + text(input.label()) + ") = " + input.value(null);
            if (input instanceof SingleOptionDialogInput options) {
                text += ", options:";
                for (SingleOptionDialogInput.OptionEntry entry : options.entries()) text += " " + entry.id() + " (" + text(entry.display()) + ")";
            }
            server.print(text);
        }
        server.print("[" + text(dialog.type().button().label()) + "]");
    }

    private static String text(Component component) {
        return ((TextComponent) component).content();
    }
}
