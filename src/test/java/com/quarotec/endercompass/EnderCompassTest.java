package com.quarotec.endercompass;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Starts the plug-in from plugin.yml on the stand-in server and acts as its player does. */
class EnderCompassTest {
    private static final String CRAFT = "craft AIR ENDER_PEARL AIR ENDER_PEARL COMPASS ENDER_PEARL AIR ENDER_PEARL AIR";
    private static final File DATA = new File("plugins/EnderCompass/waypoints.yml");
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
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
        return started;
    }

    /** What the player sees while the lines are typed. */
    private String run(String... lines) {
        output.reset();
        for (String line : lines) server.command(line);
        return output.toString(StandardCharsets.UTF_8);
    }

    @Test
    void craftedCompassOpensTheMenu() {
        String seen = run(CRAFT, "use");
        assertTrue(seen.contains("Crafted: COMPASS §5Ender Compass\nOpened: §5Waypoints\n  26: EMERALD §aAdd Waypoint\n"), seen);
    }
}
