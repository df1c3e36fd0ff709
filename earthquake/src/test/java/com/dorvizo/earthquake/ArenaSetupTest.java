/*
 * Drives a fresh TestServer through admin and player commands, then checks both the lines printed
 * back and the YAML files left under the plugin folder: each arena's config.yml and regions.yml,
 * the shared config.yml, playerData.yml and locationCache.yml. Steps are text lines such as "join
 * admin op", "hold admin STICK" or "click admin left 1 2 3", and each run call continues from the
 * state the earlier calls left. The returned string holds every message sent during those steps,
 * one "name> text" line each. Refused commands are checked both by their reply and by the files
 * they must leave unchanged.
 */
package com.dorvizo.earthquake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/**
 * Creating and setting up an arena, enabling it and reading its info.
 */
class ArenaSetupTest {
    /**
     * Replies to the admin start with this, so expected strings are PREFIX plus the message and a
     * newline; replies to bob spell his own prefix out.
     */
    private static final String PREFIX = "admin> [Earthquake] ";

    @Test
    void createNumbersEachArenaFromNextArenaId() throws IOException {
        TestServer server = new TestServer();
        assertEquals(PREFIX + "Created new arena! Id: 1\n", server.run("join admin op", "admin /eq create"));
        YamlConfiguration arena = server.yaml("Arenas/1/config.yml");
        assertEquals(1, arena.getInt("Id"));
        assertEquals(4, arena.getInt("MinPlayers"));
        assertEquals("Arena 1", arena.getString("DisplayName"));
        assertTrue(server.yaml("Arenas/1/regions.yml").contains("Id"));

        // The createarena form takes the next id just as create does, so after two arenas
        // NextArenaId is 3 and the Arenas list holds both ids as strings.
        assertEquals(PREFIX + "Created new arena! Id: 2\n", server.run("admin /eq createarena"));
        assertEquals(Arrays.asList("1", "2"), server.yaml("config.yml").getStringList("Arenas"));
        assertEquals(3, server.yaml("config.yml").getInt("NextArenaId"));
        assertEquals("bob> [Earthquake] You do not have permission to do that!\n", server.run("join bob", "bob /eq create"));
        // A refused create must write nothing, so the folder the next id would use is checked to
        // be absent.
        assertFalse(server.file("Arenas/3").exists());
    }

    @Test
    void arenaToolTurnsOnAndOff() throws IOException {
        TestServer server = new TestServer();
        // The flag is kept per player under their UUID, built here with TestServer.uuid from the
        // same name the commands use.
        String path = "Players." + TestServer.uuid("admin") + ".ArenaTool.Enabled";
        // startsWith is used because turning the tool on prints more lines after this one, while
        // turning it off prints exactly one.
        assertTrue(server.run("join admin op", "admin /eq arenatool").startsWith(PREFIX + "Arena Tool Enabled!\n"));
        assertEquals("true", server.yaml("playerData.yml").getString(path));
        assertEquals(PREFIX + "Arena Tool disabled!\n", server.run("admin /eq arenatool"));
        assertEquals("false", server.yaml("playerData.yml").getString(path));
        assertEquals("bob> [Earthquake] You do not have permission to do that!\n", server.run("join bob", "bob /eq arenatool"));
    }

    @Test
    void theStickPicksCornersOnlyWithTheToolOn() throws IOException {
        TestServer server = new TestServer();
        String uuid = TestServer.uuid("admin").toString();
        // With the tool off a stick click prints nothing, so the empty output proves the tool flag
        // gates corner picking.
        assertEquals("", server.run("join admin op", "hold admin STICK", "click admin left 1 2 3"));
        server.run("admin /eq arenatool");
        // Left click stores corner 1 and right click corner 2 under Players.<uuid>.1 and .2, each
        // with x, y, z and world; the negative x of -4 must survive as it is.
        assertEquals("admin> Location 1 selected!\nadmin> Select the second location by right clicking another block!\n",
                server.run("click admin left 1 2 3"));
        assertEquals(2, server.yaml("locationCache.yml").getInt("Players." + uuid + ".1.y"));
        assertEquals("admin> Location 2 selected!\nadmin> Finalize selection with the proper location command!\n",
                server.run("click admin right -4 5 6"));
        assertEquals(-4, server.yaml("locationCache.yml").getInt("Players." + uuid + ".2.x"));
        assertEquals("world", server.yaml("locationCache.yml").getString("Players." + uuid + ".2.world"));
        // bob has no op and never turned the tool on, so his click is ignored just like the
        // admin's was before.
        assertEquals("", server.run("join bob", "hold bob STICK", "click bob left 1 2 3"));
    }

    @Test
    void regenAreaTakesBothCorners() throws IOException {
        TestServer server = new TestServer();
        server.run("join admin op", "admin /eq create", "admin /eq arenatool", "hold admin STICK", "click admin left 1 2 3");
        // Only corner 1 exists at this point, so the set is refused until the right click adds
        // corner 2.
        assertEquals(PREFIX + "Please select the two corners with the arena tool(Stick)\n", server.run("admin /eq set 1 regenarea"));
        server.run("click admin right 4 5 6");
        // The option is matched regardless of case: regenarea is recognised above and RegenArea
        // stores the area here.
        assertEquals(PREFIX + "RegenArea for Arena Id: 1 set!\n", server.run("admin /eq set 1 RegenArea"));
        YamlConfiguration regions = server.yaml("Arenas/1/regions.yml");
        assertEquals(3, regions.getInt("RegenArea.1.z"));
        assertEquals(4, regions.getInt("RegenArea.2.x"));
        // Setting the area clears the player's cached corners, which is why the same command
        // straight after asks for corners again.
        assertFalse(server.yaml("locationCache.yml").contains("Players." + TestServer.uuid("admin")));
        assertEquals(PREFIX + "Please select the two corners with the arena tool(Stick)\n", server.run("admin /eq set 1 regenarea"));
    }

    @Test
    void positionsStoreWhereTheAdminStands() throws IOException {
        TestServer server = new TestServer();
        server.run("join admin op", "admin /eq create", "tp admin 1.5 70 -3");
        // Each row is the option typed, the config key written and the reply expected; a key with
        // a dot, such as Spawn.Player, is a nested section.
        String[][] positions = {{"lobbyPosition", "LobbyPosition", "Lobby position set!"},
            {"endPosition", "EndPosition", "End position set!"}, {"quitPosition", "QuitPosition", "Quit position set!"},
            {"playerSpawn", "Spawn.Player", "Player spawn set!"}, {"itSpawn", "Spawn.It", "It player spawn set!"}};
        for (String[] position : positions) {
            assertEquals(PREFIX + position[2] + "\n", server.run("admin /eq set 1 " + position[0]));
            YamlConfiguration config = server.yaml("Arenas/1/config.yml");
            assertEquals("world", config.getString(position[1] + ".world"));
            // The admin stands at 1.5 70 -3, so every position must store those exact coordinates;
            // yaw and pitch are only checked to exist.
            assertEquals(1.5, config.getDouble(position[1] + ".x"));
            assertEquals(70, config.getDouble(position[1] + ".y"));
            assertEquals(-3, config.getDouble(position[1] + ".z"));
            assertTrue(config.contains(position[1] + ".yaw") && config.contains(position[1] + ".pitch"));
        }
        assertEquals(PREFIX + "That arena Id does not exist!\n", server.run("admin /eq set 2 itSpawn"));
        // A non-numeric id gets its own reply, separate from the one for an id with no arena.
        assertEquals(PREFIX + "Value must be a number!\n", server.run("admin /eq set one itSpawn"));
    }

    @Test
    void settingsStoreTheirValues() throws IOException {
        TestServer server = new TestServer();
        server.run("join admin op", "admin /eq create");
        // Each row is the text after the id, the key written, the value read back as a string, and
        // the reply; lateJoin TRUE stores true, so the boolean is parsed regardless of case.
        String[][] settings = {{"minPlayers 3", "MinPlayers", "3", "Min player count set!"},
            {"maxPlayers 8", "MaxPlayers", "8", "Max player count set!"}, {"timer 5", "Timer", "5", "Game timer set (in minutes)!"},
            {"startDelay 7", "StartDelay", "7", "Start delay set (in seconds)!"},
            {"waitDelay 9", "WaitDelay", "9", "Player wait delay set (in seconds)!"},
            {"displayName Quake", "DisplayName", "Quake", "Arena display name set!"},
            {"lateJoin TRUE", "LateJoin", "true", "LateJoin enabled for arena!"},
            {"lateJoin false", "LateJoin", "false", "LateJoin disabled for arena!"}};
        for (String[] setting : settings) {
            assertEquals(PREFIX + setting[3] + "\n", server.run("admin /eq set 1 " + setting[0]));
            assertEquals(setting[2], server.yaml("Arenas/1/config.yml").getString(setting[1]));
        }
        // A bad value leaves the stored one in place: LateJoin is still false from the last row
        // above.
        assertEquals(PREFIX + "Value must be a number!\n", server.run("admin /eq set 1 timer soon"));
        assertEquals(PREFIX + "Value for LateJoin can only be true/false!\n", server.run("admin /eq set 1 lateJoin maybe"));
        assertEquals("false", server.yaml("Arenas/1/config.yml").getString("LateJoin"));
        assertEquals(PREFIX + "That arena Id does not exist!\n", server.run("admin /eq set 4 timer 2"));
    }

    @Test
    void setAnswersEachArgumentCount() throws IOException {
        TestServer server = new TestServer();
        server.run("join admin op", "join bob", "admin /eq create");
        // With fewer than three words after set, the id, option and value are not all present.
        String more = PREFIX + "You need to add more arguments! Arena Id, option, and value are needed!\n";
        assertEquals(more, server.run("admin /eq set"));
        assertEquals(more, server.run("admin /eq set 1"));
        // An unknown option gets the help hint whether or not a value follows it.
        assertEquals(PREFIX + "Type: /eq help for a list of commands!\n", server.run("admin /eq set 1 colour"));
        assertEquals(PREFIX + "Type: /eq help for a list of commands!\n", server.run("admin /eq set 1 colour red"));
        // One word too many gives the same hint, followed by an extra "admin> /earthquake" line
        // that the shorter cases do not print.
        assertEquals(PREFIX + "Type: /eq help for a list of commands!\nadmin> /earthquake\n", server.run("admin /eq set 1 timer 2 3"));
        // An unknown subcommand gets a hint ending in a full stop instead of an exclamation mark.
        assertEquals(PREFIX + "Type: /eq help for a list of commands.\n", server.run("admin /eq put 1 timer 2"));
        String denied = "bob> [Earthquake] You do not have permission to do that!\n";
        // Permission is checked before the argument count, so bob is refused at every length.
        for (String line : new String[] {"bob /eq set", "bob /eq set 1", "bob /eq set 1 itSpawn"}) {
            assertEquals(denied, server.run(line));
        }
        // A full-length set from bob also prints the /earthquake line, and Timer keeps its default
        // of 10.
        assertEquals(denied + "bob> /earthquake\n", server.run("bob /eq set 1 timer 2"));
        assertEquals(10, server.yaml("Arenas/1/config.yml").getInt("Timer"));
    }

    @Test
    void enableNamesTheFirstMissingSettingInOrder() throws IOException {
        TestServer server = new TestServer();
        server.run("join admin op", "admin /eq create", "admin /eq arenatool", "hold admin STICK");
        // Each row pairs the reply enable gives while a setting is missing with the commands that
        // supply it; the row order is the order in which enable reports them: end, quit, lobby,
        // regen area, player spawn, It spawn.
        String[][] steps = {{"Arena does not have an end position!", "admin /eq set 1 endPosition"},
            {"Arena does not have a quit position!", "admin /eq set 1 quitPosition"},
            {"Arena does not have a lobby position!", "admin /eq set 1 lobbyPosition"},
            {"Arena does not have a regen area!", "click admin left 0 0 0", "click admin right 1 1 1", "admin /eq set 1 regenarea"},
            {"Arena does not have a normal player spawn!", "admin /eq set 1 playerSpawn"},
            {"Arena does not have a spawn for the player it!", "admin /eq set 1 itSpawn"}};
        for (String[] step : steps) {
            // These refusals carry no [Earthquake] prefix, unlike the other replies in this class.
            assertEquals("admin> " + step[0] + "\n", server.run("admin /eq set 1 enabled true"));
            // copyOfRange drops the message so the remaining commands run in one call; the
            // regen-area row needs two clicks before its set.
            server.run(Arrays.copyOfRange(step, 1, step.length));
        }
        assertEquals(PREFIX + "Arena enabled!\n", server.run("admin /eq set 1 enabled true"));
        assertTrue(server.yaml("Arenas/1/config.yml").getBoolean("Enabled"));
        // An enabled arena reports status empty, and once it is disabled, info treats it as
        // missing.
        assertTrue(server.run("admin /eq info 1").contains("Status: empty"));
        assertEquals(PREFIX + "Arena enabled value can only be true/false!\n", server.run("admin /eq set 1 enabled yes"));

        assertEquals(PREFIX + "Arena disabled!\n", server.run("admin /eq set 1 enabled false"));
        assertFalse(server.yaml("Arenas/1/config.yml").getBoolean("Enabled"));
        assertTrue(server.run("admin /eq info 1").contains("That arena does not exist/is not enabled!"));
    }

    @Test
    void disablingAnArenaSendsItsPlayersOut() throws IOException {
        TestServer server = TestServer.withArena();
        server.run("join bob", "bob /eq join 1");
        String out = server.run("admin /eq set 1 enabled false", "inspect bob");
        assertTrue(out.contains("bob> [Earthquake] You have quit the minigame!"), out);
        // Disabling the arena sends bob to the quit position 0 64 9, and joins are then refused as
        // if the arena did not exist.
        assertTrue(out.contains("inspect> bob at world 0.0 64.0 9.0"), out);
        assertTrue(server.run("bob /eq join 1").contains("That arena does not exist!"));
    }

    @Test
    void infoShowsTheLoadedArena() throws IOException {
        TestServer server = TestServer.withArena();
        server.run("admin /eq set 1 displayName &aQuake", "join bob", "bob /eq join 1");
        // The &a colour code set above is printed as plain Quake, and every name in the Players
        // line is followed by ", ", the last one too.
        assertEquals("bob> -~-~- Arena 1 Info -~-~-\nbob> DisplayName: Quake\nbob> Enabled: true\n"
                + "bob> Status: waiting_for_players\nbob> Player Count: 1/16\nbob> Players: bob, \n", server.run("bob /eq info 1"));
        assertEquals("bob> [Earthquake] That arena does not exist/is not enabled! Info cannot be shown for it!\n",
                server.run("bob /eq info 2"));
        assertEquals("bob> [Earthquake] Value must be a number!\n", server.run("bob /eq info one"));
        // Without an id, info asks for one instead of failing on the number.
        assertEquals("bob> [Earthquake] Please specify the arena you wish to view info on!\n", server.run("bob /eq info"));
    }
}
