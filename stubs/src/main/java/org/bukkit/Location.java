// Stand-in for the Bukkit API's Location, written to and read from YAML as Bukkit's files keep it.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

public class Location implements Cloneable {
    private final World world;
    private final double x, y, z;
    private final float yaw, pitch;

    public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() { return world; }

    @Override
    public Location clone() {
        try {
            return (Location) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        // Bukkit's own serialize leaves out the == tag, which its configuration code adds; here
        // the map carries it itself.
        map.put("==", "org.bukkit.Location");
        map.put("world", world.getName());
        map.put("x", x);
        map.put("y", y);
        map.put("z", z);
        map.put("pitch", (double) pitch);
        map.put("yaw", (double) yaw);
        return map;
    }

    public static Location deserialize(Map<?, ?> map) {
        World world = Bukkit.getWorld((String) map.get("world"));
        if (world == null) throw new IllegalArgumentException("unknown world " + map.get("world"));
        return new Location(world, number(map, "x"), number(map, "y"), number(map, "z"),
                (float) number(map, "yaw"), (float) number(map, "pitch"));
    }

    private static double number(Map<?, ?> map, String key) {
        return ((Number) map.get(key)).doubleValue();
    }

    @Override
    public String toString() {
        // Unlike Bukkit's Location{world=...,x=...} form; the tests compare this one.
        return String.format("%s %.1f %.1f %.1f (yaw %.1f, pitch %.1f)", world.getName(), x, y, z, yaw, pitch);
    }
}
