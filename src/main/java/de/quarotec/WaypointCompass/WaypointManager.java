/*
 * Holds every player's waypoints in a map keyed by UUID and mirrors it to a YAML file in the
 * plugins folder. The constructor creates the file if absent, loads it and fills the map; each add
 * or remove then rewrites the whole file. On disk a player's UUID maps to numbered entries holding
 * a name and a Location.
 */
package de.quarotec.WaypointCompass;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.quarotec.endercompass.Waypoint;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class WaypointManager {
    private final File file;
    private FileConfiguration config;
    /**
     * getWaypoints returns these same lists, so a rename made on a listed Waypoint is what the
     * next save writes.
     */
    private final Map<UUID, List<Waypoint>> playerWaypoints = new HashMap<>();

    public WaypointManager() {
        file = new File("plugins/EnderCompass/waypoints.yml");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                // On failure the error is printed and construction goes on; an empty file loads as
                // an empty configuration.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        config = YamlConfiguration.loadConfiguration(file);
        loadWaypoints();
    }

    public List<Waypoint> getWaypoints(Player player) {
        // The empty list for an unknown player is not stored, so only addWaypoint adds a player to
        // the map.
        return playerWaypoints.getOrDefault(player.getUniqueId(), new ArrayList<>());
    }

    public void addWaypoint(Player player, Waypoint waypoint) {
        playerWaypoints.computeIfAbsent(player.getUniqueId(), k -> new ArrayList<>()).add(waypoint);
        saveWaypoints();
    }

    public void removeWaypoint(Player player, Waypoint waypoint) {
        getWaypoints(player).remove(waypoint);
        saveWaypoints();
    }

    public void loadWaypoints() {
        for (String key : config.getKeys(false)) {
            UUID uuid = UUID.fromString(key);
            List<Waypoint> waypoints = new ArrayList<>();
            if (config.getConfigurationSection(key) != null) {
                for (String wpKey : config.getConfigurationSection(key).getKeys(false)) {
                    String name = config.getString(key + "." + wpKey + ".name");
                    Location loc = config.getLocation(key + "." + wpKey + ".location");
                    // Entries lacking a name or a readable location are skipped.
                    if (name != null && loc != null) {
                        waypoints.add(new Waypoint(name, loc));
                    }
                }
            }
            playerWaypoints.put(uuid, waypoints);
        }
    }

    public void saveWaypoints() {
        // Clearing all top-level keys first removes players and waypoints deleted since the last
        // save; waypoints are then stored by list index, so a player's first is at <uuid>.0.name
        // and <uuid>.0.location.
        config.getKeys(false).forEach(key -> config.set(key, null)); // Clear old data
        for (UUID uuid : playerWaypoints.keySet()) {
            List<Waypoint> waypoints = playerWaypoints.get(uuid);
            for (int i = 0; i < waypoints.size(); i++) {
                Waypoint wp = waypoints.get(i);
                config.set(uuid + "." + i + ".name", wp.getName());
                config.set(uuid + "." + i + ".location", wp.getLocation());
            }
        }
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
