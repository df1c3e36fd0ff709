/*
 * Plays whole rounds on arena 1 of a TestServer.withArena server, checking chat lines, player
 * state shown by inspect, block changes and the shared config.yml. Time moves only through wait
 * steps, so countdowns, cooldowns, scores and the round timer are checked at exact seconds. Which
 * player becomes It is not fixed in advance, so each test reads it from the start output with
 * TestServer.it and uses others for the remaining players. startRound joins the given players and
 * waits 5 seconds, the 3-second wait plus the 2-second start delay that countdownWaitsThenStarts
 * times.
 */
package com.dorvizo.earthquake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/**
 * A round on arena 1, from joining through the countdown, the game and the earthquakes to its
 * end. The lobby, end and quit positions are 0 64 9, the player spawn 1 64 1 and the It spawn
 * 2 64 2.
 */
class GameRoundTest {
    /**
     * inspect prints world, x y z, yaw and pitch, health, food, level and the pickup flag; during
     * a round a player at the spawn or the It spawn has pickup false, while after the end it is
     * true.
     */
    private static final String AT_SPAWN = " at world 1.0 64.0 1.0 0.0 0.0 health 20.0 food 20 level 0 pickup false\n";
    private static final String AT_IT_SPAWN = " at world 2.0 64.0 2.0 0.0 0.0 health 20.0 food 20 level 0 pickup false\n";
    private static final String AT_END = " at world 0.0 64.0 9.0 0.0 0.0 health 20.0 food 20 level 0 pickup true\n";

    /** The players join arena 1 and the round starts; gives what that printed. */
    private static String startRound(TestServer server, String... players) {
        for (String player : players) {
            server.run("join " + player, player + " /eq join 1");
        }
        // Five seconds covers the 3-second wait and the 2-second start delay, so when this returns
        // the round has begun and the output names the It.
        return server.run("wait 5");
    }

    private static List<String> others(String it, String... players) {
        // The list is copied because Arrays.asList is fixed-size and remove would throw;
        // remove(Object) drops the It by name, leaving the other players in their given order.
        List<String> others = new ArrayList<>(Arrays.asList(players));
        others.remove(it);
        return others;
    }

    @Test
    void joinChecksInOrderThenSendsThePlayerToTheLobby() throws IOException {
        TestServer server = TestServer.withArena();
        server.run("join bob", "join carol", "hold carol STICK");
        assertEquals("bob> [Earthquake] That arena does not exist!\n", server.run("bob /eq join 2"));
        assertEquals("bob> [Earthquake] Arena id must be a number!\n", server.run("bob /eq join one"));
        assertEquals("bob> [Earthquake] Please specify the arena you wish to join!\n", server.run("bob /eq join"));
        // carol holds a stick, so she is refused for a non-empty inventory even though the arena
        // is open.
        assertEquals("carol> [Earthquake] Your inventory must be empty to join a game!\n", server.run("carol /eq join 1"));
        assertEquals("bob> [Earthquake] bob has joined the minigame!\n", server.run("bob /eq join 1"));
        // A joined player stands at the lobby, 0 64 9, with pickup still true.
        assertEquals("inspect> bob at world 0.0 64.0 9.0 0.0 0.0 health 20.0 food 20 level 0 pickup true\n",
                server.run("inspect bob"));
        assertEquals("bob> [Earthquake] You are already in a game!\n", server.run("bob /eq join 1"));

        YamlConfiguration config = server.yaml("Arenas/1/config.yml");
        config.set("Enabled", false);
        config.save(server.file("Arenas/1/config.yml"));
        // carol empties her hand with hold AIR first, so the disabled arena, edited in the file
        // alone, is the only reason left for the refusal.
        assertEquals("carol> [Earthquake] That arena is not enabled!\n", server.run("hold carol AIR", "carol /eq join 1"));
        config.set("Enabled", true);
        config.save(server.file("Arenas/1/config.yml"));

        // After dave joins and 3 seconds pass, the arena is in its start delay, so carol hears it
        // is starting; 2 seconds later it is ingame.
        assertTrue(server.run("join dave", "dave /eq join 1", "wait 3").contains("bob> [Earthquake] dave has joined the minigame!"));
        assertEquals("carol> [Earthquake] Sorry, that game is already starting!\n", server.run("carol /eq join 1"));
        server.run("wait 2");
        assertEquals("carol> [Earthquake] Sorry, that arena is already ingame!\n", server.run("carol /eq join 1"));
    }

    @Test
    void quitRestoresThePlayerAndTellsTheRest() throws IOException {
        TestServer server = TestServer.withArena();
        String it = TestServer.it(startRound(server, "bob", "carol", "dave"));
        // The quitter is not It, so It and one player remain and the round stays ingame.
        String quitter = others(it, "bob", "carol", "dave").get(0);
        String out = server.run(quitter + " /eq quit", "inspect " + quitter);
        assertTrue(out.contains(it + "> [Earthquake] " + quitter + " has quit the minigame!"), out);
        // A player quitting mid-round goes to the quit position with pickup false, unlike the
        // lobby on joining.
        assertTrue(out.endsWith(quitter + "> [Earthquake] You have quit the minigame!\n"
                + "inspect> " + quitter + " at world 0.0 64.0 9.0 0.0 0.0 health 20.0 food 20 level 0 pickup false\n"), out);
        assertEquals(quitter + "> [Earthquake] You are not in an Earthquake game!\n", server.run(quitter + " /eq quit"));
        assertTrue(server.run("admin /eq info 1").contains("Status: ingame"));
    }

    @Test
    void countdownWaitsThenStarts() throws IOException {
        TestServer server = TestServer.withArena();
        assertEquals("bob> [Earthquake] bob has joined the minigame!\n", server.run("join bob", "bob /eq join 1"));
        String out = server.run("join carol", "carol /eq join 1");
        // The wait message comes when the second player joins and names 3 seconds for every player
        // in the arena.
        assertTrue(out.contains("bob> [Earthquake] Waiting for more players! Time: 3 seconds.\n"
                + "carol> [Earthquake] Waiting for more players! Time: 3 seconds.\n"), out);
        // Nothing prints at 2.9 seconds; the start-delay message comes at exactly 3, and the start
        // 2 seconds after that, at 5.
        assertEquals("", server.run("wait 2.9"));
        assertEquals("bob> [Earthquake] Starting game in: 2 seconds!\ncarol> [Earthquake] Starting game in: 2 seconds!\n",
                server.run("wait 0.1"));
        assertEquals("", server.run("wait 1.9"));
        assertTrue(server.run("wait 0.1").contains("bob> [Earthquake] The game has started! Good luck!\n"));
    }

    @Test
    void droppingBelowMinPlayersCancelsTheWaitOrTheStart() throws IOException {
        TestServer server = TestServer.withArena();
        // carol leaves before the 3-second wait ends, so it is cancelled and no start message
        // comes even after 6 seconds.
        server.run("join bob", "join carol", "bob /eq join 1", "carol /eq join 1", "carol /eq quit");
        assertFalse(server.run("wait 6").contains("Starting game"));
        assertTrue(server.run("bob /eq info 1").contains("Status: waiting_for_players"));

        // Quitting during the start delay also returns to waiting_for_players, and the game then
        // never starts.
        server.run("carol /eq join 1", "wait 3", "carol /eq quit");
        assertTrue(server.run("bob /eq info 1").contains("Status: waiting_for_players"));
        assertFalse(server.run("wait 3").contains("The game has started!"));

        server.run("bob /eq quit");
        assertTrue(server.run("bob /eq info 1").contains("Status: empty"));
        // Three players, one second into the wait: dave's quit leaves two, which restarts the wait
        // from his quit, so nothing starts in the next 4 seconds.
        server.run("bob /eq join 1", "carol /eq join 1", "join dave", "dave /eq join 1", "wait 1");
        assertTrue(server.run("dave /eq quit").contains("Waiting for more players!"));
        assertFalse(server.run("wait 4").contains("The game has started!"));
        // split with -1 gives one more piece than there are matches, so 3 pieces means two start
        // lines, one for each remaining player.
        assertEquals(3, server.run("wait 1").split("The game has started!", -1).length);
    }

    @Test
    void gameStartSendsItAndThePlayersToTheirSpawns() throws IOException {
        TestServer server = TestServer.withArena();
        String out = startRound(server, "bob", "carol", "dave");
        String it = TestServer.it(out);
        assertTrue(out.contains("bob> [Earthquake] The game has started! Good luck!\n"), out);
        assertTrue(out.contains("bob> [Earthquake] " + it + " is now It!\n"), out);
        String inspect = server.run("inspect " + it);
        // It is placed at the It spawn, then gets a WHEAT item named Earthquake in slot 0,
        // blindness and slowness, and the Arena 1 sidebar, in that order.
        assertTrue(inspect.startsWith("inspect> " + it + AT_IT_SPAWN + "inspect> " + it + " slot 0 WHEAT Earthquake\n"
                + "inspect> " + it + " effect BLINDNESS 200 3\ninspect> " + it + " effect SLOW 200 3\n"
                + "inspect> " + it + " sidebar Arena 1\n"), inspect);
        for (String player : new String[] {"bob", "carol", "dave"}) {
            // Every player, It included, starts at 0 on the sidebar.
            assertTrue(inspect.contains("inspect> " + it + " score " + player + " 0\n"), inspect);
        }
        for (String other : others(it, "bob", "carol", "dave")) {
            assertTrue(server.run("inspect " + other).startsWith("inspect> " + other + AT_SPAWN + "inspect> " + other + " sidebar Arena 1\n"));
        }
        // Starting the round adds arena 1 to RegensNeeded; the timer test checks that the end of
        // the round removes it.
        assertEquals(Arrays.asList("1"), server.yaml("config.yml").getStringList("RegensNeeded"));
    }

    @Test
    void everySecondEachPlayerButItGainsAPoint() throws IOException {
        TestServer server = TestServer.withArena();
        String it = TestServer.it(startRound(server, "bob", "carol"));
        String other = others(it, "bob", "carol").get(0);
        // After 3 seconds the other player has 3 points while It still has 0.
        String board = server.run("wait 3", "inspect " + other);
        assertTrue(board.contains("score " + other + " 3\n"), board);
        assertTrue(board.contains("score " + it + " 0\n"), board);
    }

    @Test
    void earthquakeMakesAPlayerOnHayItAfterItsCooldown() throws IOException {
        TestServer server = TestServer.withArena();
        String it = TestServer.it(startRound(server, "bob", "carol", "dave"));
        List<String> others = others(it, "bob", "carol", "dave");
        // The 20-second cooldown is already running when the round starts, so an instant click on
        // air is refused.
        String cooldown = it + "> [Earthquake] You cannot use earthquake again! It has a 20 second cooldown!\n";
        assertEquals(cooldown, server.run("click " + it + " air"));

        // After the cooldown a hay block is placed at 5 63 5 with one player standing on it at 5
        // 64 5.
        server.run("wait 20", "block 5 63 5 HAY_BLOCK", "tp " + others.get(0) + " 5 64 5");
        // The click lands on an unrelated block yet still sets off the quake, which turns the
        // player on hay into It.
        String out = server.run("click " + it + " right 9 63 9");
        assertTrue(out.contains(others.get(1) + "> [Earthquake] The ground rumbles beneath you!\n"), out);
        assertTrue(out.contains(others.get(1) + "> [Earthquake] " + others.get(0) + " is now It!\n"), out);
        assertTrue(server.run("inspect " + others.get(0)).startsWith("inspect> " + others.get(0) + AT_IT_SPAWN
                + "inspect> " + others.get(0) + " slot 0 WHEAT Earthquake\ninspect> " + others.get(0) + " effect BLINDNESS"));
        // The old It goes back to the player spawn without the wheat, so its click on air prints
        // nothing.
        assertTrue(server.run("inspect " + it).startsWith("inspect> " + it + AT_SPAWN + "inspect> " + it + " sidebar"));
        assertEquals("", server.run("click " + it + " air"));

        String newIt = others.get(0);
        // The new It starts its own 20-second cooldown the moment it takes over.
        assertEquals(newIt + "> [Earthquake] You cannot use earthquake again! It has a 20 second cooldown!\n",
                server.run("click " + newIt + " air"));
        out = server.run("wait 20", "click " + newIt + " air");
        assertTrue(out.contains(it + "> [Earthquake] The ground rumbles beneath you!\n"), out);
        // With no one on hay, the quake still rumbles for the others but reports no hit and a
        // fresh 20-second wait.
        assertTrue(out.endsWith(newIt + "> [Earthquake] Earthquake did not get anyone! Try again in 20 seconds!\n"), out);
    }

    @Test
    void whenItQuitsANewItIsPickedAndEquipped() throws IOException {
        TestServer server = TestServer.withArena();
        String it = TestServer.it(startRound(server, "bob", "carol", "dave"));
        String out = server.run(it + " /eq quit", "inspect " + it);
        // When It quits, a new It is picked from those left, and the quit output names it for
        // TestServer.it.
        String newIt = TestServer.it(out);
        assertTrue(others(it, "bob", "carol", "dave").contains(newIt), out);
        assertTrue(out.endsWith("inspect> " + it + " at world 0.0 64.0 9.0 0.0 0.0 health 20.0 food 20 level 0 pickup false\n"), out);
        assertTrue(server.run("inspect " + newIt).startsWith("inspect> " + newIt + AT_IT_SPAWN
                + "inspect> " + newIt + " slot 0 WHEAT Earthquake\ninspect> " + newIt + " effect BLINDNESS 200 3\n"));
    }

    @Test
    void deathInAGameKeepsItemsAndTellsOnlyTheArena() throws IOException {
        TestServer server = TestServer.withArena();
        String it = TestServer.it(startRound(server, "bob", "carol"));
        String other = others(it, "bob", "carol").get(0);
        String out = server.run("die " + it);
        // The death message goes only to arena players, not to admin or the console, and the dead
        // It still holds the wheat.
        assertTrue(out.contains(other + "> [Earthquake] " + it + " died\n"), out);
        assertFalse(out.contains("admin>") || out.contains("console>"), out);
        assertTrue(server.run("inspect " + it).contains(it + " slot 0 WHEAT Earthquake\n"));
    }

    @Test
    void theTimerEndsTheRoundAndTheArenaIsReadyAgain() throws IOException {
        TestServer server = TestServer.withArena();
        // Stone sits at 3 63 3 before the round; during it, dirt is placed at 0 63 0 and the stone
        // removed, and the end must restore both blocks to their state before the round.
        server.run("block 3 63 3 STONE");
        String it = TestServer.it(startRound(server, "bob", "carol"));
        String winner = others(it, "bob", "carol").get(0);
        server.run("block 0 63 0 DIRT", "block 3 63 3 AIR");
        // The round timer runs one minute: nothing at 59.9 seconds, the result at 60, when the
        // non-It player has scored one point a second, 60 in all.
        assertEquals("", server.run("wait 59.9"));
        String out = server.run("wait 0.1");
        assertTrue(out.contains("console> [Earthquake] " + winner + " has won EarthQuake with a score of: 60!\n"), out);
        assertTrue(out.contains(it + "> [Earthquake] " + winner + " has won the game with a score of: 60!\n"), out);
        assertEquals("inspect> " + it + AT_END, server.run("inspect " + it));
        assertEquals("inspect> 0 63 0 AIR\ninspect> 3 63 3 STONE\n", server.run("inspect 0 63 0", "inspect 3 63 3"));
        assertEquals(Arrays.asList(), server.yaml("config.yml").getStringList("RegensNeeded"));
        assertTrue(server.run("admin /eq info 1").contains("Status: empty\nadmin> Player Count: 0/16\n"));
        // The arena is empty and ready again, so the former It can join straight away.
        assertEquals(it + "> [Earthquake] " + it + " has joined the minigame!\n", server.run(it + " /eq join 1"));
    }

    @Test
    void theWinnerIsOneATieOrNoOne() throws IOException {
        TestServer server = TestServer.withArena();
        String it = TestServer.it(startRound(server, "bob", "carol", "dave"));
        List<String> others = others(it, "bob", "carol", "dave");
        // Two seconds in, both non-It players have 2 points, so the stop reports a tie; their
        // order in the message is not fixed, so both orders are accepted.
        String out = server.run("wait 2", "admin /eq stop 1");
        assertTrue(out.contains("console> [Earthquake] " + others.get(0) + ", " + others.get(1) + " have tied the game with a high score of: 2!")
                || out.contains("console> [Earthquake] " + others.get(1) + ", " + others.get(0) + " have tied the game with a high score of: 2!"), out);

        it = TestServer.it(startRound(server, "erin", "fred"));
        // In a two-player round, It quits after one second and leaves one player with 1 point, who
        // wins on the stop the quit causes.
        out = server.run("wait 1", it + " /eq quit");
        String left = others(it, "erin", "fred").get(0);
        assertTrue(out.contains("console> [Earthquake] " + left + " has won EarthQuake with a score of: 1!"), out);

        // ann, inside the name of anna who comes first, wins with the higher score.
        if (TestServer.it(startRound(server, "anna", "ann")).equals("ann")) {
            // If ann starts as It, her quake at 20 seconds makes anna It, so over the next 30
            // seconds ann still outscores anna.
            server.run("wait 20", "block 5 63 5 HAY_BLOCK", "tp anna 5 64 5", "click ann air");
        }
        out = server.run("wait 30", "admin /eq stop 1");
        assertTrue(out.contains("console> [Earthquake] ann has won EarthQuake with a score of: "), out);

        // With MinPlayers 1, bob alone starts a round, and his quit leaves nobody to win.
        server.run("admin /eq set 1 minPlayers 1", "bob /eq join 1", "wait 5");
        assertTrue(server.run("bob /eq quit").contains("console> [Earthquake] No one won the game!\n"));
    }

    @Test
    void withoutBroadCastWinnerOnlyThePlayersHearTheResult() throws IOException {
        TestServer server = TestServer.withArena();
        YamlConfiguration config = server.yaml("config.yml");
        config.set("BroadCastWinner", false);
        config.save(server.file("config.yml"));
        // The saved change takes effect through a restart before the round starts.
        server.restart();
        startRound(server, "bob", "carol");
        String out = server.run("join admin op", "admin /eq stop 1");
        assertTrue(out.contains("bob> [Earthquake] "), out);
        assertFalse(out.contains("console>") || out.contains("admin>"), out);
    }

    @Test
    void forceStartAndStopOnlyInTheirStates() throws IOException {
        TestServer server = TestServer.withArena();
        // An arena with no players is neither starting nor ingame, so both force start and force
        // stop are refused.
        assertEquals("admin> [Earthquake] That arena cannot be force started! Sorry.\n", server.run("admin /eq start 1"));
        assertEquals("admin> [Earthquake] That arena cannot be force ended! Sorry.\n", server.run("admin /eq stop 1"));
        assertEquals("admin> [Earthquake] That arena does not exist!\n", server.run("admin /eq start 9"));
        assertEquals("admin> [Earthquake] That arena does not exist!\n", server.run("admin /eq stop 9"));
        assertEquals("admin> [Earthquake] Value must be a number!\n", server.run("admin /eq start one"));

        server.run("join bob", "bob /eq join 1");
        assertEquals("bob> [Earthquake] You do not have permission to do that!\n", server.run("bob /eq start 1"));
        // A force start skips the wait and goes straight to the 2-second start delay.
        assertEquals("bob> [Earthquake] Starting game in: 2 seconds!\n", server.run("admin /eq start 1"));
        assertTrue(server.run("wait 2").contains("bob> [Earthquake] The game has started! Good luck!"));
        assertEquals("bob> [Earthquake] You do not have permission to do that!\n", server.run("bob /eq stop 1"));
        // Only that the stop prints something is checked here; bob's place after it is checked
        // next.
        assertNotEquals("", server.run("admin /eq stop 1"));
        assertEquals("inspect> bob" + AT_END, server.run("inspect bob"));
        assertTrue(server.run("admin /eq info 1").contains("Status: empty"));
        // The stopped round's timer must not fire later: a full minute passes with no output.
        assertEquals("", server.run("wait 60"));
    }
}
