// Stand-in for the Bukkit API's JavaPlugin: a plug-in's main class, named from its plugin.yml.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private String name;

    /** Called by the server that loads the plug-in, with the name from its plugin.yml. */
    public final void init(String name) { this.name = name; }

    @Override
    public String getName() { return name; }
    public Logger getLogger() { return Logger.getLogger(name); }
    public Server getServer() { return Bukkit.getServer(); }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
