package com.quarotec.endercompass;

import org.bukkit.Location;

/**
 * A named waypoint. Only the name can be changed. The location is copied on the way in and out, so
 * callers cannot move the stored point.
 */
public class Waypoint {
    // Volatile, as a rename from the chat thread must be seen by the main thread that saves.
    private volatile String name;
    private final Location location;
    public Waypoint(String name, Location location) {
        this.name = name;
        this.location = location.clone();
    }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Location getLocation() { return location.clone(); }
}
