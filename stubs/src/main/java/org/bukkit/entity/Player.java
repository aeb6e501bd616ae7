// Stand-in for the Bukkit API's Player, as a Minecraft server would show it: everything the player
// would see is printed, one line each.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player {
    private final String name;
    private final UUID uuid;
    private final PrintStream out;
    private Location location;
    private int level;
    private InventoryView openInventory;
    private ItemStack itemInHand;

    public Player(String name, Location location, PrintStream out) {
        this.name = name;
        // The UUID an offline-mode server gives this name.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location.clone();
        this.out = out;
    }

    public String getName() { return name; }
    public UUID getUniqueId() { return uuid; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public int getLevel() { return level; }
    public ItemStack getItemInHand() { return itemInHand; }
    public void setItemInHand(ItemStack item) { itemInHand = item; }
    /** The open inventory, null when none is. */
    public InventoryView getOpenInventory() { return openInventory; }

    public void setLevel(int level) {
        this.level = level;
        // Bukkit sends the player nothing on a level change; this line lets tests see it.
        out.println("Level: " + level);
    }

    public boolean teleport(Location destination) {
        location = destination.clone();
        out.println("Teleported to " + location);
        // Always true here, whereas Bukkit's teleport can fail and return false.
        return true;
    }

    public void sendMessage(String message) {
        out.println(message);
    }

    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        openInventory = new InventoryView(inventory, this);
        // Bukkit prints nothing on opening; these lines let tests read the menu.
        out.println("Opened: " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) out.println("  " + slot + ": " + inventory.getItem(slot));
        }
        return openInventory;
    }

    public void closeInventory() {
        if (openInventory == null) return;
        out.println("Closed: " + openInventory.getTitle());
        openInventory = null;
    }
}
