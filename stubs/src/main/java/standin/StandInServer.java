// Stand-in for a Minecraft server: loads the plug-ins named on its command line by the main of their
// plugin.yml, enables them, puts one player online and reads that player's actions, one a line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer extends Server {
    public final Player player;
    private final PrintStream out;
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public StandInServer(PrintStream out, String playerName) {
        super(out);
        this.out = out;
        for (String name : List.of("world", "world_nether", "world_the_end")) worlds.put(name, new World(name));
        Bukkit.setServer(this);
        player = new Player(playerName, new Location(getWorld("world"), 0, 64, 0), out);
    }

    /** Loads a plug-in jar or classes folder by the main of its plugin.yml, and enables it. */
    public void load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        URL descriptionFile = loader.findResource("plugin.yml");
        if (descriptionFile == null) throw new IllegalArgumentException(file + " holds no plugin.yml");
        Map<?, ?> description;
        try (InputStream in = descriptionFile.openStream()) {
            description = new Yaml().load(in);
        }
        // Only main and name are read, whereas Bukkit also requires a version in plugin.yml.
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.init((String) description.get("name"));
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void stop() {
        // Plug-ins are disabled in load order, whereas Bukkit disables them in reverse order.
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
    }

    /** Does one typed action of the player; false for stop. */
    public boolean command(String line) {
        String[] args = line.trim().split(" +");
        try {
            switch (args[0]) {
                case "stop" -> { return false; }
                case "" -> { }
                case "craft" -> craft(args);
                case "give" -> player.setItemInHand(new ItemStack(Material.valueOf(args[1])));
                case "use" -> fire(new PlayerInteractEvent(player, player.getItemInHand()));
                case "click" -> click(Integer.parseInt(args[1]), ClickType.valueOf(args[2]));
                // The chat event is fired on this thread, whereas Bukkit fires player chat off the
                // main thread.
                case "chat" -> chat(line.trim().substring("chat".length()).trim());
                case "xp" -> player.setLevel(Integer.parseInt(args[1]));
                case "tp" -> player.teleport(new Location(world(args[1]), Double.parseDouble(args[2]),
                        Double.parseDouble(args[3]), Double.parseDouble(args[4])));
                default -> out.println("Unknown command: " + args[0]
                        + " (craft, give, use, click, chat, xp, tp, stop)");
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println("Bad arguments: " + line.trim() + " (" + e.getMessage() + ")");
        }
        return true;
    }

    private <T extends Event> T fire(T event) {
        pluginManager.callEvent(event);
        return event;
    }

    /** Clicks a slot of the open inventory; returns the event fired, or null with none open. */
    public InventoryClickEvent click(int slot, ClickType type) {
        if (player.getOpenInventory() == null) {
            out.println("No inventory is open");
            return null;
        }
        if (slot < 0 || slot >= player.getOpenInventory().getTopInventory().getSize()) {
            throw new IllegalArgumentException("no slot " + slot);
        }
        return fire(new InventoryClickEvent(player.getOpenInventory(), slot, type));
    }

    private void chat(String message) {
        if (!fire(new AsyncPlayerChatEvent(player, message)).isCancelled()) {
            out.println("<" + player.getName() + "> " + message);
        }
    }

    private World world(String name) {
        if (getWorld(name) == null) throw new IllegalArgumentException("no world " + name);
        return getWorld(name);
    }

    /** The 3x3 grid row by row, matched against the shaped recipes at any place that they fit. */
    private void craft(String[] args) {
        if (args.length != 10) throw new IllegalArgumentException("craft takes nine materials");
        Material[] grid = new Material[9];
        for (int i = 0; i < 9; i++) grid[i] = Material.valueOf(args[i + 1]);
        for (Recipe recipe : recipes) {
            if (recipe instanceof ShapedRecipe shaped && fits(shaped, grid)) {
                player.setItemInHand(shaped.getResult());
                out.println("Crafted: " + shaped.getResult());
                return;
            }
        }
        out.println("Nothing was crafted");
    }

    /**
     * Only the shape as written is tried, whereas Minecraft also matches its mirror image.
     */
    private static boolean fits(ShapedRecipe recipe, Material[] grid) {
        String[] shape = recipe.getShape();
        Map<Character, ItemStack> ingredients = recipe.getIngredientMap();
        for (int top = 0; top + shape.length <= 3; top++) {
            for (int left = 0; left + shape[0].length() <= 3; left++) {
                boolean fits = true;
                for (int cell = 0; cell < 9 && fits; cell++) {
                    int row = cell / 3 - top, column = cell % 3 - left;
                    boolean inside = row >= 0 && row < shape.length && column >= 0 && column < shape[row].length();
                    ItemStack wanted = inside ? ingredients.get(shape[row].charAt(column)) : null;
                    fits = grid[cell] == (wanted == null ? Material.AIR : wanted.getType());
                }
                if (fits) return true;
            }
        }
        return false;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(out, "Steve");
        for (String arg : args) server.load(new File(arg));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && server.command(line)) {
            // each line is one action
        }
        server.stop();
    }
}
