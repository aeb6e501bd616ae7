/*
 * Registers the compass menu listener, backed by a new WaypointManager that loads saved waypoints
 * when built.
 */
package de.quarotec.WaypointCompass;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new CompassListener(new WaypointManager()), this);
        getLogger().info("WaypointCompass enabled!");
    }
}
