// Stand-in for Paper's API.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    private String name;

    /**
     * Name comes from setName, not plugin.yml as in Paper.
     */
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Server getServer() { return Bukkit.getServer(); }
    public PluginCommand getCommand(String name) { return getServer().getPluginCommand(name); }
    public void onEnable() {}
    public void onDisable() {}
}
