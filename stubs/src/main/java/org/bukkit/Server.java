// Stand-in for the Bukkit API's Server: its worlds, its plug-in manager and the recipes added.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

public class Server {
    protected final PluginManager pluginManager;
    protected final Map<String, World> worlds = new LinkedHashMap<>();
    protected final List<Recipe> recipes = new ArrayList<>();

    /** Failing listeners are reported on the console. */
    public Server(PrintStream console) { pluginManager = new PluginManager(console); }

    public PluginManager getPluginManager() { return pluginManager; }
    public World getWorld(String name) { return worlds.get(name); }
    public boolean addRecipe(Recipe recipe) { return recipes.add(recipe); }
}
