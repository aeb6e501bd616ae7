/*
 * Plugin entry point: on enable it builds the one WaypointManager, which loads the waypoint file,
 * shares it with the menu listener, registers the chat renamer and adds the ender compass crafting
 * recipe; on disable it writes every waypoint back to the file.
 */
package com.quarotec.endercompass;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class WaypointCompass extends JavaPlugin {
    private WaypointManager waypointManager;
    @Override
    public void onEnable() {
        waypointManager = new WaypointManager();
        Bukkit.getPluginManager().registerEvents(new CompassListener(waypointManager), this);
        Bukkit.getPluginManager().registerEvents(new Renamer(), this);
        registerRecipe();
        getLogger().info("EnderCompass enabled!");
    }

    private void registerRecipe() {
        ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(this, "ender_compass"), EnderCompassItem.getEnderCompass());
        // A compass in the centre, ender pearls above, below and to each side, corners empty.
        recipe.shape(" E ", "ECE", " E ");
        recipe.setIngredient('C', Material.COMPASS);
        recipe.setIngredient('E', Material.ENDER_PEARL);

        Bukkit.addRecipe(recipe);
    }

    @Override
    public void onDisable() {
        waypointManager.saveWaypoints();
        getLogger().info("EnderCompass disabled!");
    }
}
