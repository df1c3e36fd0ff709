package com.dorvizo.earthquake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

/**
 * Join and quit signs, written by an admin and clicked by players.
 */
class SignTest {

    @Test
    void signsJoinShowInfoAndQuit() throws IOException {
        TestServer server = TestServer.withArena();
        assertEquals("admin> [Earthquake] Earthquake join sign set! Right click to join!\n",
                server.run("sign admin 5 64 5 [earthquake]|join|1|"));
        assertEquals("admin> [Earthquake] Earthquake quit sign set!\n", server.run("sign admin 6 64 5 [Earthquake]|Quit||"));
        assertEquals("inspect> 5 64 5 SIGN\n", server.run("inspect 5 64 5"));

        server.run("join bob");
        assertTrue(server.run("click bob left 5 64 5").startsWith("bob> -~-~- Arena 1 Info -~-~-\n"));
        assertEquals("bob> [Earthquake] bob has joined the minigame!\n", server.run("click bob right 5 64 5"));
        assertTrue(server.run("click bob right 6 64 5").contains("bob> [Earthquake] You have quit the minigame!"));
    }

    @Test
    void onlyAnAdminsSignForAKnownArenaStands() throws IOException {
        TestServer server = TestServer.withArena();
        assertEquals("admin> [Earthquake] That arena does not exist!\n", server.run("sign admin 5 64 5 [Earthquake]|Join|2|"));
        assertEquals("inspect> 5 64 5 AIR\n", server.run("inspect 5 64 5"));
        assertEquals("bob> [Earthquake] You do not have permission to do that!\n",
                server.run("join bob", "sign bob 6 64 5 [Earthquake]|Quit||"));
        assertEquals("inspect> 6 64 5 AIR\n", server.run("inspect 6 64 5"));
        assertEquals("admin> [Earthquake] Arena Id must be a number!\n", server.run("sign admin 7 64 5 [Earthquake]|Join|one|"));
        assertEquals("", server.run("sign bob 8 64 5 Hello|there||"));
        assertEquals("inspect> 8 64 5 SIGN\n", server.run("inspect 8 64 5"));
        assertEquals("", server.run("click bob right 8 64 5"));
    }
}
