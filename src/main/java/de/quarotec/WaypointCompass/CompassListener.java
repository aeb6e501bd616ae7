/*
 * The interact handler opens a 27-slot view listing the player's waypoints as ender pearls, with
 * the add button fixed in slot 26. The click handler picks out that view by its title and adds a
 * waypoint when the emerald is clicked. Otherwise it matches a pearl to a waypoint by its exact
 * display name and teleports, deletes or queues a rename on left, right or shift-left click.
 * Waypoint lists belong to the WaypointManager passed in, and renames are completed by Renamer.
 */
package de.quarotec.WaypointCompass;

import java.util.List;

import com.quarotec.endercompass.Waypoint;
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

/**
 * Opens the waypoint menu from the compass and handles clicks in it. There is no XP cost.
 */
public class CompassListener implements Listener {
    private final WaypointManager waypointManager;
    /**
     * Keeps waypoint pearls in slots 0 to 25, so they never reach the add button in slot 26.
     */
    private static final int MAX_WAYPOINTS = 26;

    public CompassListener(WaypointManager waypointManager) {
        this.waypointManager = waypointManager;
    }

    @EventHandler
    public void onCompassUse(PlayerInteractEvent event) {
        if (event.getItem() != null && EnderCompassItem.isEnderCompass(event.getItem())) {
            // Cancelling stops the compass's normal interaction from running as well.
            event.setCancelled(true);
            openWaypointGUI(event.getPlayer());
        }
    }

    private void openWaypointGUI(Player player) {
        Inventory gui = Bukkit.createInventory(null, 27, "§5Waypoints");
        int slot = 0;
        for (Waypoint wp : waypointManager.getWaypoints(player)) {
            ItemStack pearl = new ItemStack(Material.ENDER_PEARL);
            ItemMeta meta = pearl.getItemMeta();
            // The name goes on unchanged, so the click handler can compare it with plain equals.
            meta.setDisplayName(wp.getName());
            pearl.setItemMeta(meta);
            gui.setItem(slot++, pearl);
        }
        ItemStack addButton = new ItemStack(Material.EMERALD);
        ItemMeta meta = addButton.getItemMeta();
        // The label is the same at any count; the limit is only checked on click.
        meta.setDisplayName("§aAdd Waypoint");
        addButton.setItemMeta(meta);
        gui.setItem(26, addButton);
        player.openInventory(gui);
    }

    @EventHandler
    public void onGUIClick(InventoryClickEvent event) {
        if (!"§5Waypoints".equals(event.getView().getTitle())) return;
        // Cancelled before anything else, so no item can be moved into or out of the menu.
        event.setCancelled(true);
        Player player = (Player) event.getWhoClicked();
        ItemStack clicked = event.getCurrentItem();
        if (clicked == null || !clicked.hasItemMeta()) return;
        String name = clicked.getItemMeta().getDisplayName();
        if (clicked.getType() == Material.EMERALD) {
            // With 25 waypoints one more is added; with 26 the click is refused and the menu
            // closes.
            if (waypointManager.getWaypoints(player).size() >= MAX_WAYPOINTS) {
                player.sendMessage(ChatColor.RED + "You cannot have more than " + MAX_WAYPOINTS + " waypoints!");
                player.closeInventory();
                return;
            }
            // Numbered from the current count, or on to the first number that no name uses yet, so
            // no two pearls match alike: with 2 waypoints the new one is "Waypoint 3".
            List<String> names = waypointManager.getWaypoints(player).stream().map(Waypoint::getName).toList();
            // Example: names Waypoint 1 and Waypoint 3 give a start of 3, which is taken, so the
            // new one is Waypoint 4.
            int number = waypointManager.getWaypoints(player).size() + 1;
            while (names.contains("Waypoint " + number)) number++;
            waypointManager.addWaypoint(player, new Waypoint("Waypoint " + number, player.getLocation()));
            player.closeInventory();
            player.sendMessage(ChatColor.GREEN + "Waypoint added!");
            return;
        }
        for (Waypoint wp : waypointManager.getWaypoints(player)) {
            // An exact match, color codes included; the first waypoint with that name is the one
            // acted on.
            if (wp.getName().equals(name)) {
                ClickType click = event.getClick();
                if (click == ClickType.LEFT) {
                    // Teleports at once and leaves the menu open.
                    player.teleport(wp.getLocation());
                } else if (click == ClickType.RIGHT) {
                    waypointManager.removeWaypoint(player, wp);
                    player.closeInventory();
                    player.sendMessage(ChatColor.RED + "Waypoint deleted!");
                } else if (click == ClickType.SHIFT_LEFT) {
                    player.closeInventory();
                    player.sendMessage(ChatColor.YELLOW + "Type your new waypoint name in chat:");
                    Renamer.addRenaming(player, wp);
                }
                // Other click types match a waypoint but change nothing.
                break;
            }
        }
    }
}
