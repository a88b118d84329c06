/*
 * Runs the /pg command for a player holding a Portal Gun. "legacy" opens the inventory menu, and
 * "name" and "color" write settings onto the held item through PortalGunState. Tab completion
 * offers the subcommands and a fixed list of colours.
 */
package ru.peltevo.portalgunsf;

import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

final class PortalGunCommand implements CommandExecutor, TabCompleter {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning true here, as on every path, keeps Bukkit from printing the command's usage
        // text.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("This command can only be used in game.");
            return true;
        }

        // The gun is checked before any arguments, so even a usage error needs a held gun.
        ItemStack gun = PortalGunPlugin.findHeldPortalGun(player);
        if (gun == null) {
            player.sendMessage(ChatColor.RED + "Hold a Portal Gun first.");
            return true;
        }

        // "legacy" must be the only argument; "/pg legacy x" falls through to the usage message.
        if (args.length == 1 && args[0].equalsIgnoreCase("legacy")) {
            PortalGunPlugin.getMenuListener().open(player, gun);
            return true;
        }

        // Both "name" and "color" need at least one value after them.
        if (args.length < 2 || (!args[0].equalsIgnoreCase("name") && !args[0].equalsIgnoreCase("color"))) {
            player.sendMessage(ChatColor.YELLOW + "Usage: /pg name <name>, /pg color <" + PortalGunState.availablePortalTints() + ">");
            return true;
        }

        if (args[0].equalsIgnoreCase("name")) {
            // Every word after "name" is joined with spaces, so "/pg name my portal" sets "my
            // portal".
            PortalGunState.setPortalName(gun, String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
            player.sendMessage(ChatColor.GREEN + "Portal name set to " + PortalGunState.portalName(gun) + ".");
        } else {
            // Only the first word after "color" is read, and a false result means the tint was not
            // accepted.
            if (!PortalGunState.setPortalTint(gun, args[1])) {
                player.sendMessage(ChatColor.RED + "Available colors: " + PortalGunState.availablePortalTints());
                return true;
            }
            player.sendMessage(ChatColor.GREEN + "Portal color set to " + PortalGunState.portalTint(gun) + ".");
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            return List.of("name", "color", "legacy");
        }
        if (args.length == 2 && args[0].equalsIgnoreCase("color")) {
            // Colour suggestions are offered only in the second argument position, and only after
            // "color".
            return List.of("lime", "cyan", "purple", "orange", "red", "blue");
        }
        return List.of();
    }
}
