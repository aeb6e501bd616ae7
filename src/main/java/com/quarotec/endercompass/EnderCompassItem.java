/*
 * Makes the ender compass as a plain compass carrying a fixed display name, and recognises it by
 * that name alone, so any item whose display name equals the string counts, whatever its material.
 */
package com.quarotec.endercompass;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EnderCompassItem {
    public static ItemStack getEnderCompass() {
        ItemStack compass = new ItemStack(Material.COMPASS);
        ItemMeta meta = compass.getItemMeta();
        meta.setDisplayName("§5Ender Compass");
        compass.setItemMeta(meta);
        return compass;
    }
    public static boolean isEnderCompass(ItemStack item) {
        if (item != null && item.hasItemMeta()) {
            return "§5Ender Compass".equals(item.getItemMeta().getDisplayName());
        }
        return false;
    }
}
