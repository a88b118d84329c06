// Stand-in for Paper's server: worlds, entities, plugin.yml's commands, events, tasks.
package org.bukkit;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Consumer<String> out;
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private JavaPlugin plugin;

    /** Every message a player or the console is sent goes to out, colour codes stripped. */
    public Server(Consumer<String> out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Loads plugin.yml from the class path, creates its main class and enables it. */
    @SuppressWarnings("unchecked")
    public void enablePlugin() throws Exception {
        Map<String, Object> yml;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.setName((String) yml.get("name"));
        ((Map<String, Object>) yml.getOrDefault("commands", Map.of())).keySet()
                .forEach(name -> commands.put(name, new PluginCommand(name)));
        ((Map<String, Map<String, Object>>) yml.getOrDefault("permissions", Map.of()))
                .forEach((name, perm) -> permissionDefaults.put(name, String.valueOf(perm.get("default"))));
        // Bukkit calls onLoad before onEnable; this stub calls only onEnable.
        plugin.onEnable();
    }

    public void disablePlugin() { plugin.onDisable(); }

    public void print(String message) { out.accept(message.replaceAll("§.", "")); }

    /** The players here are not operators, so only a "true" default grants a permission. */
    public boolean permissionDefault(String name) { return "true".equals(permissionDefaults.get(name)); }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        // Only the first word is looked up, lowercased; Bukkit also resolves aliases and
        // plugin-prefixed labels.
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public PluginCommand getPluginCommand(String name) { return commands.get(name); }
    public World getWorld(String name) { return worlds.get(name); }
    public World createWorld(String name) { return worlds.computeIfAbsent(name, World::new); }
    public Map<UUID, Entity> getEntities() { return entities; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }

    /**
     * Paper rejects sizes that are not a multiple of 9, but this stub accepts any size.
     */
    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(holder, size, title);
    }
}
