/*
 * Runs the Ender Compass plug-in end to end on StandInServer. Each test starts a server that loads
 * the plug-in from the classes folder and crafts the compass into the player's hand. It then types
 * actions and compares what the player is shown with the expected text. Waypoints are also checked
 * in waypoints.yml, which is deleted before each test and reread from disk on every look, so those
 * assertions see only what has been saved. Restarting, or starting a server for another player,
 * writes into the same output buffer and the same file.
 */
package com.quarotec.endercompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/**
 * Starts the plug-in from plugin.yml on the stand-in server and acts as its player does, holding a
 * crafted Ender Compass.
 */
class EnderCompassTest {
    /**
     * The grid row by row: pearls above, below and beside a compass in the centre, corners empty.
     */
    private static final String CRAFT = "craft AIR ENDER_PEARL AIR ENDER_PEARL COMPASS ENDER_PEARL AIR ENDER_PEARL AIR";
    /**
     * Slot 26, the last of the 27-slot menu, holds the add button.
     */
    private static final String ADD = "click 26 LEFT";
    /**
     * The menu line for that button while the player is under the limit.
     */
    private static final String BUTTON = "  26: EMERALD §aAdd Waypoint\n";
    /**
     * The file the plug-in writes, relative to the working directory.
     */
    private static final File DATA = new File("plugins/EnderCompass/waypoints.yml");
    /**
     * Shared by every server a test starts, so output carries across a restart until run resets
     * it.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // Each test starts with no saved waypoints; when the file is absent, delete just returns
        // false.
        DATA.delete();
        server = start("Steve");
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    private StandInServer start(String playerName) throws Exception {
        StandInServer started = new StandInServer(new PrintStream(output, true, StandardCharsets.UTF_8), playerName);
        started.load(new File("classes"));
        // Crafting puts the Ender Compass in the player's hand.
        started.command(CRAFT);
        return started;
    }

    /** What the player sees while the lines are typed. */
    private String run(String... lines) {
        // Drops earlier output, such as the crafting line, so only these commands' lines are
        // returned.
        output.reset();
        for (String line : lines) server.command(line);
        return output.toString(StandardCharsets.UTF_8);
    }

    private YamlConfiguration saved() {
        // Read from disk on each call, so it shows what was saved, not what the plug-in holds in
        // memory.
        return YamlConfiguration.loadConfiguration(DATA);
    }

    private String savedName(int index) {
        return saved().getString(server.player.getUniqueId() + "." + index + ".name");
    }

    @Test
    void disablingSavesTheWaypointsHeldInMemory() {
        // Before stop the file still reads Waypoint 1, so the rename to Home is written only when
        // the plug-in is disabled.
        run("use", ADD, "use", "click 0 SHIFT_LEFT", "chat Home");
        assertEquals("Waypoint 1", savedName(0));
        server.stop();
        assertEquals("Home", savedName(0));
    }

    @Test
    void pearlsAroundACompassCraftTheEnderCompass() {
        assertEquals("Crafted: COMPASS §5Ender Compass\n", run(CRAFT));
        // Pearls in the corners instead of the edges match no recipe.
        assertEquals("Nothing was crafted\n", run("craft ENDER_PEARL AIR ENDER_PEARL AIR COMPASS AIR ENDER_PEARL AIR ENDER_PEARL"));
    }

    @Test
    void enderCompassOpensTheMenuAndAPlainCompassDoesNot() {
        run("use", ADD);
        assertEquals("Opened: §5Waypoints\n  0: ENDER_PEARL §bWaypoint 1\n" + BUTTON, run("use"));
        // With a plain compass in hand, use prints nothing at all.
        assertEquals("", run("give COMPASS", "use"));
    }

    @Test
    void emeraldAddsWaypointsWhereThePlayerStandsUpToTen() {
        assertTrue(run("tp world 1 2 3", "use", ADD).endsWith("§aWaypoint added!\n"));
        assertEquals("Waypoint 1", savedName(0));
        assertEquals("world 1.0 2.0 3.0 (yaw 0.0, pitch 0.0)",
                saved().getLocation(server.player.getUniqueId() + ".0.location").toString());
        // Nine more adds make ten, stored at indices 0 to 9.
        for (int i = 2; i <= 10; i++) run("use", ADD);
        assertTrue(run("use").endsWith("  9: ENDER_PEARL §bWaypoint 10\n  26: EMERALD §cWaypoint Limit Reached\n"));
        // The eleventh add is refused, and the file still holds ten.
        assertTrue(run(ADD).startsWith("§cYou cannot have more than 10 waypoints!\n"));
        assertEquals(10, saved().getConfigurationSection(server.player.getUniqueId().toString()).getKeys(false).size());
    }

    @Test
    void leftClickTeleportsForTwoLevelsOrSevenIntoAnotherWorld() {
        // Waypoint 1 is the start point in world (0 64 0), and waypoint 2 is in world_nether. The
        // player stays in the nether with 9 levels.
        run("use", ADD, "tp world_nether 5 70 5", "use", ADD, "xp 9", "use");
        String toWaypoint1 = "Teleported to world 0.0 64.0 0.0 (yaw 0.0, pitch 0.0)\n§aTeleported to Waypoint 1";
        // Into another world the cost is 7: 9 - 7 leaves level 2, printed before the teleport
        // line.
        assertEquals("Level: 2\n" + toWaypoint1 + " (-7 XP levels)\n", run("click 0 LEFT"));
        // Back in world with 2 levels, the nether waypoint needs 7, so only the refusal is
        // printed.
        assertEquals("§cYou need at least 7 XP levels to teleport!\n", run("click 1 LEFT"));
        // Within the same world the cost is 2: 2 - 2 = 0.
        assertEquals("Level: 0\n" + toWaypoint1 + " (-2 XP levels)\n", run("click 0 LEFT"));
    }

    @Test
    void rightClickDeletesAndTheFileKeepsItsIndicesFromZero() {
        run("use", ADD, "use", ADD, "use");
        assertTrue(run("click 0 RIGHT").endsWith("§cWaypoint deleted!\n"));
        assertEquals("Opened: §5Waypoints\n  0: ENDER_PEARL §bWaypoint 2\n" + BUTTON, run("use"));
        // The remaining waypoint moves down to index 0, leaving no gap.
        assertEquals(Set.of("0"), saved().getConfigurationSection(server.player.getUniqueId().toString()).getKeys(false));
        assertEquals("Waypoint 2", savedName(0));
        run("use", ADD);
        // The new one is Waypoint 3, not Waypoint 2, so its number is not the waypoint count plus
        // one.
        assertEquals("Waypoint 3", savedName(1));
    }

    @Test
    void shiftClickThenChatRenamesAndThePearlStillMatchesWithColoursStripped() {
        run("use", ADD, "use");
        assertTrue(run("click 0 SHIFT_LEFT").endsWith("§eType your new waypoint name in chat:\n"));
        // Colour codes typed in chat stay in the name.
        assertEquals("§aWaypoint renamed to: §cHome\n", run("chat §cHome"));
        // Only the first chat line after the shift-click renames; the next one is shown as
        // ordinary chat.
        assertEquals("<Steve> hi\n", run("chat hi"));
        assertEquals("Opened: §5Waypoints\n  0: ENDER_PEARL §b§cHome\n" + BUTTON, run("use"));
        // The teleport still finds the waypoint although its name holds colour codes; the cost is
        // 2 within the same world.
        assertTrue(run("xp 2", "click 0 LEFT").endsWith("§aTeleported to §cHome (-2 XP levels)\n"));
    }

    @Test
    void waypointsComeBackAfterARestartAndStayApartPerPlayer() throws Exception {
        run("tp world_nether 10 70 -5", "use", ADD);
        server.stop();
        // Alex has a different UUID, so his menu starts empty.
        server = start("Alex");
        assertEquals("Opened: §5Waypoints\n" + BUTTON, run("use"));
        run(ADD);
        server.stop();
        // One top-level section per player UUID.
        assertEquals(2, saved().getKeys(false).size());
        server = start("Steve");
        assertEquals("Opened: §5Waypoints\n  0: ENDER_PEARL §bWaypoint 1\n" + BUTTON, run("use"));
        // Going from world into the nether costs 7, leaving level 0.
        assertTrue(run("xp 7", "click 0 LEFT").contains("Level: 0\nTeleported to world_nether 10.0 70.0 -5.0"));
    }

    @Test
    void theMainWithoutXpCostsKeepsItsPearlsInTheMenuAndTheirNamesApart() throws Exception {
        server.stop();
        server = new StandInServer(new PrintStream(output, true, StandardCharsets.UTF_8), "Steve");
        // This class is not loaded from plugin.yml, so init is called by hand. It is not in the
        // server's plug-in list, so stop() does not call its onDisable.
        de.quarotec.WaypointCompass.Main main = new de.quarotec.WaypointCompass.Main();
        main.init("WaypointCompass");
        main.onEnable();
        server.player.setItemInHand(de.quarotec.WaypointCompass.EnderCompassItem.getEnderCompass());
        // Twenty-six waypoints fill slots 0 to 25.
        for (int i = 1; i <= 26; i++) run("use", ADD);
        run("use");
        assertTrue(run(ADD).startsWith("§cYou cannot have more than 26 waypoints!\n"));
        run("use", "click 0 RIGHT", "use", ADD);
        // After one delete and one add, Waypoint 27 sits in slot 25 with no colour code, and the
        // button reads add again.
        assertTrue(run("use").endsWith("  25: ENDER_PEARL Waypoint 27\n" + BUTTON));
    }

    @Test
    void clicksAreCancelledInTheMenuOnly() {
        run("use");
        // click returns the event, so its cancelled flag can be read.
        assertTrue(server.click(4, ClickType.LEFT).isCancelled());
        // Opening another inventory first closes the menu.
        server.player.openInventory(Bukkit.createInventory(null, 27, "Chest"));
        assertFalse(server.click(4, ClickType.LEFT).isCancelled());
    }

    @Test
    void emptySlotsItemsWithoutMetaAndClicksWithNoActionDoNothing() {
        run("use", ADD, "xp 9", "use");
        server.player.getOpenInventory().getTopInventory().setItem(5, new ItemStack(Material.EMERALD));
        // An empty slot 4, an emerald without meta in slot 5, and a middle click on a pearl all
        // print nothing.
        assertEquals("", run("click 4 LEFT", "click 5 LEFT", "click 0 MIDDLE"));
    }
}
