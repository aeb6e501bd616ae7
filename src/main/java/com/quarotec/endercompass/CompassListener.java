/*
 * Turns the ender compass into a waypoint menu: using it opens a 27-slot view listing the player's
 * waypoints as ender pearls, with an emerald add button in the last slot. Clicks in a view with
 * that title come back to onGUIClick. There the emerald adds a waypoint at the player's position,
 * and a pearl is matched to a waypoint by name. That waypoint can then be teleported to for XP
 * levels, deleted, or queued for a rename that Renamer finishes. Lists are read and changed
 * through the shared WaypointManager.
 */
package com.quarotec.endercompass;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CompassListener implements Listener {
    private final WaypointManager waypointManager;
    /**
     * Checked again on click; the check in openWaypointGUI only changes the button's text.
     */
    private static final int MAX_WAYPOINTS = 10;

    // XP level costs
    private static final int TELEPORT_COST   = 2;
    /**
     * So a same-world teleport costs 2 levels and one to another world costs 2 + 5 = 7.
     */
    private static final int CROSS_DIM_COST  = 5;  // extra if different world

    public CompassListener(WaypointManager waypointManager) {
        this.waypointManager = waypointManager;
    }

    @EventHandler
    public void onCompassUse(PlayerInteractEvent event) {
        if (event.getItem() != null && EnderCompassItem.isEnderCompass(event.getItem())) {
            // Cancelling stops the compass's normal interaction from running alongside the menu.
            event.setCancelled(true);
            openWaypointGUI(event.getPlayer());
        }
    }

    private void openWaypointGUI(Player player) {
        Inventory gui = Bukkit.createInventory(null, 27, "§5Waypoints");
        List<Waypoint> waypoints = waypointManager.getWaypoints(player);

        // Pearls fill slots from 0 in list order.
        int slot = 0;
        for (Waypoint wp : waypoints) {
            ItemStack pearl = new ItemStack(Material.ENDER_PEARL);
            ItemMeta meta = pearl.getItemMeta();
            // The aqua prefix is stripped again before names are compared on click.
            meta.setDisplayName(ChatColor.AQUA + wp.getName());
            pearl.setItemMeta(meta);
            gui.setItem(slot++, pearl);
        }

        ItemStack addButton = new ItemStack(Material.EMERALD);
        ItemMeta meta = addButton.getItemMeta();
        meta.setDisplayName(waypoints.size() >= MAX_WAYPOINTS ? "§cWaypoint Limit Reached" : "§aAdd Waypoint");
        addButton.setItemMeta(meta);
        gui.setItem(26, addButton);

        player.openInventory(gui);
    }

    @EventHandler
    public void onGUIClick(InventoryClickEvent event) {
        if (!"§5Waypoints".equals(event.getView().getTitle())) return;
        // Cancelled before any other check, so nothing can be moved into or out of the menu, empty
        // slots included.
        event.setCancelled(true);
        Player player = (Player) event.getWhoClicked();
        ItemStack clicked = event.getCurrentItem();
        if (clicked == null || !clicked.hasItemMeta()) return;
        String clickedName = clicked.getItemMeta().getDisplayName();

        List<Waypoint> waypoints = waypointManager.getWaypoints(player);

        // Add new waypoint when emerald clicked
        if (clicked.getType() == Material.EMERALD) {
            if (waypoints.size() >= MAX_WAYPOINTS) {
                player.sendMessage(ChatColor.RED + "You cannot have more than " + MAX_WAYPOINTS + " waypoints!");
                player.closeInventory();
                return;
            }
            // Numbered from the current count, or on to the first number that no name uses yet, so
            // no two pearls match alike: with 3 waypoints the new one is "Waypoint 4".
            List<String> names = waypoints.stream().map(wp -> ChatColor.stripColor(wp.getName())).toList();
            // With names Waypoint 1 and Waypoint 3, number starts at 3, is taken, and the loop
            // stops at 4.
            int number = waypoints.size() + 1;
            while (names.contains("Waypoint " + number)) number++;
            waypointManager.addWaypoint(player, new Waypoint("Waypoint " + number, player.getLocation()));
            player.closeInventory();
            player.sendMessage(ChatColor.GREEN + "Waypoint added!");
            return;
        }

        // Handle waypoint actions
        for (Waypoint wp : waypoints) {
            // Both names have their color codes stripped, and the first waypoint that matches is
            // the one acted on.
            if (!ChatColor.stripColor(wp.getName()).equals(ChatColor.stripColor(clickedName))) continue;
            ClickType click = event.getClick();

            if (click == ClickType.LEFT) {
                // Calculate XP cost
                int cost = TELEPORT_COST;
                if (!player.getWorld().equals(wp.getLocation().getWorld())) {
                    cost += CROSS_DIM_COST;
                }
                // Example: at level 6 a same-world teleport leaves level 4, while a cross-world
                // one needs 7 and is refused with nothing changed.
                if (player.getLevel() < cost) {
                    player.sendMessage(ChatColor.RED + "You need at least " + cost + " XP levels to teleport!");
                    return;
                }
                player.setLevel(player.getLevel() - cost);
                player.teleport(wp.getLocation());
                player.sendMessage(ChatColor.GREEN + "Teleported to " + wp.getName() + " (-" + cost + " XP levels)");
            } else if (click == ClickType.RIGHT) {
                waypointManager.removeWaypoint(player, wp);
                player.closeInventory();
                player.sendMessage(ChatColor.RED + "Waypoint deleted!");
            } else if (click == ClickType.SHIFT_LEFT) {
                player.closeInventory();
                player.sendMessage(ChatColor.YELLOW + "Type your new waypoint name in chat:");
                // The Waypoint object itself is queued, so Renamer sets the new name directly on
                // the entry in the manager's list.
                Renamer.addRenaming(player, wp);
            }
            // Other click types, such as middle or shift-right, match a waypoint but do nothing.
            break;
        }
    }
}
