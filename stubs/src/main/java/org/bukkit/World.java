// Stand-in for the Bukkit API's World: one per name, so worlds compare by identity.
package org.bukkit;

public class World {
    private final String name;

    public World(String name) { this.name = name; }
    public String getName() { return name; }
}
