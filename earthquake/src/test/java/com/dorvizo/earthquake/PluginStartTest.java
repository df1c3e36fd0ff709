package com.dorvizo.earthquake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvizo.earthquake.utils.UpdateChecker;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

/**
 * The start, the first join, help and stray input, and the update notice.
 */
class PluginStartTest {

    @Test
    void startWritesTheDefaultsAndLoadsOnlyEnabledArenas() throws IOException {
        TestServer server = TestServer.withArena();
        YamlConfiguration config = server.yaml("config.yml");
        assertEquals(true, config.getBoolean("BroadCastWinner"));
        assertEquals(true, config.getBoolean("Check for Updates"));
        assertEquals(false, config.getBoolean("Console.Verbose"));
        assertEquals(Arrays.asList(), config.getStringList("RegensNeeded"));

        server.run("admin /eq create");
        server.restart();
        String info = server.run("join admin op", "admin /earthquake info 1", "admin /EQ info 2");
        assertTrue(info.contains("admin> Status: empty\nadmin> Player Count: 0/16\nadmin> Players: \n"), info);
        assertTrue(info.contains("That arena does not exist/is not enabled!"), info);
        assertTrue(server.run("join bob", "click bob air", "sign bob 5 64 5 hello", "die bob").contains("console> bob died"));
    }

    @Test
    void onlyTheFirstJoinWritesThePlayersData() throws IOException {
        TestServer server = new TestServer();
        server.run("join alice op");
        String path = "Players." + TestServer.uuid("alice") + ".ArenaTool.Enabled";
        assertEquals("false", server.yaml("playerData.yml").getString(path));

        server.run("alice /eq arenatool");
        server.restart();
        server.run("join alice op");
        assertEquals("true", server.yaml("playerData.yml").getString(path));
    }

    @Test
    void helpPagesAndStrayInput() throws IOException {
        TestServer server = new TestServer();
        server.run("join alice");
        assertTrue(server.run("alice /eq help").startsWith("alice> -~-~- Earthquake Help Page 1/4 -~-~-\n"));
        for (String page : new String[] {"1", "2", "3", "4"}) {
            String help = server.run("alice /eq help " + page);
            assertTrue(help.startsWith("alice> -~-~- Earthquake Help Page " + page + "/4 -~-~-\n"), help);
            assertTrue(help.contains("End of page " + page + "."), help);
        }
        assertEquals("alice> [Earthquake] There are only pages 1-4!\n", server.run("alice /eq help 5"));
        assertEquals("alice> [Earthquake] Please use: /eq help for a list of commands.\n", server.run("alice /eq"));
        assertEquals("alice> [Earthquake] Type: /eq help for a list of commands!\n", server.run("alice /eq dance"));
        assertEquals("alice> [Earthquake] Type: /eq help for a list of commands!\n", server.run("alice /eq dance now"));
        assertTrue(server.run("console /eq help").startsWith("console> [Earthquake] Only players can currently use this command!"));
    }

    @Test
    void updateCheckerComparesTheNewestFileOfTheFeedWithThePluginsVersion() throws IOException {
        TestServer server = new TestServer();
        assertEquals("", server.run("join alice op"));
        JavaPlugin plugin = Bukkit.getPluginManager().getPlugin("Earthquake");
        File feed = server.file("files.rss");

        Files.write(feed.toPath(), feed("v2.1").getBytes(StandardCharsets.UTF_8));
        UpdateChecker checker = new UpdateChecker(plugin, feed.toURI().toString());
        assertTrue(checker.UpdateNeeded());
        assertEquals("2.1", checker.getVersion());
        assertEquals("https://example.org/files/2.1", checker.getLink());

        Files.write(feed.toPath(), feed("1.0").getBytes(StandardCharsets.UTF_8));
        assertFalse(checker.UpdateNeeded());

        Files.write(feed.toPath(), "<rss><channel>".getBytes(StandardCharsets.UTF_8));
        assertFalse(checker.UpdateNeeded());
        assertFalse(new UpdateChecker(plugin, new File(feed.getParentFile(), "none.rss").toURI().toString()).UpdateNeeded());
    }

    private static String feed(String version) {
        return "<rss><channel><title>Files</title><item><title>Earthquake " + version + "</title>"
                + "<link>https://example.org/files/" + version.replace("v", "") + "</link></item>"
                + "<item><title>Earthquake 0.9</title><link>https://example.org/files/0.9</link></item></channel></rss>";
    }
}
