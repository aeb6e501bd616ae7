// Stand-in for the Bukkit API's NamespacedKey: a key in the plug-in's own namespace. Nothing reads
// it, so nothing is kept.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public class NamespacedKey {
    public NamespacedKey(Plugin plugin, String key) {
    }
}
