package de.quarotec.WaypointCompass;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    @Override
    public void onEnable() {
        // Only the compass listener is registered here, with no recipe or chat listener.
        WaypointManager manager = new WaypointManager();
        getServer().getPluginManager().registerEvents(new CompassListener(manager), this);
        getLogger().info("WaypointCompass enabled!");
    }
}
