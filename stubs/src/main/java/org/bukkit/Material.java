// Stand-in for the Bukkit API's Material: the materials the plug-in and the crafting grid use.
package org.bukkit;

public enum Material {
    AIR, COMPASS, EMERALD, ENDER_PEARL
}
