/*
 * Completes renames queued from the waypoint menu: one pending waypoint per player, and that
 * player's next chat message is cancelled rather than shown and becomes the new name.
 */
package de.quarotec.WaypointCompass;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.quarotec.endercompass.Waypoint;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Renamer implements Listener {
    // Concurrent, as chat events come on their own thread while renames are added on the main one.
    private static final Map<Player, Waypoint> renaming = new ConcurrentHashMap<>();
    public static void addRenaming(Player player, Waypoint wp) {
        renaming.put(player, wp);
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        if (renaming.containsKey(player)) {
            event.setCancelled(true);
            // remove fetches and clears the entry at once, so a single message is used per rename;
            // the new name reaches the file when the manager next saves.
            Waypoint wp = renaming.remove(player);
            wp.setName(event.getMessage());
            player.sendMessage("§aWaypoint renamed to: " + event.getMessage());
        }
    }
}
