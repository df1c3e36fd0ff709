package com.dorvizo.earthquake;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The stand-in server in a fresh folder, with the plug-in's built classes as plugins/earthquake.jar,
 * driven by console lines.
 */
final class TestServer {
    /** Admin "admin" sets up arena 1: corners picked in reverse order, MinPlayers 2, WaitDelay 3, StartDelay 2, Timer 1. */
    static final String[] ARENA = {
        "join admin op", "admin /eq create", "admin /eq arenatool", "hold admin STICK",
        "click admin left 3 63 3", "click admin right 0 63 0", "admin /eq set 1 regenarea", "hold admin AIR",
        "tp admin 0 64 9", "admin /eq set 1 lobbyPosition", "admin /eq set 1 endPosition", "admin /eq set 1 quitPosition",
        "tp admin 1 64 1", "admin /eq set 1 playerSpawn", "tp admin 2 64 2", "admin /eq set 1 itSpawn",
        "tp admin 0 64 0", "admin /eq set 1 minPlayers 2", "admin /eq set 1 waitDelay 3",
        "admin /eq set 1 startDelay 2", "admin /eq set 1 timer 1", "admin /eq set 1 enabled true"};

    private static File pluginJar;
    private final File folder;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private Server server;
    private int read;

    TestServer() throws IOException {
        folder = Files.createTempDirectory(Files.createDirectories(Paths.get("target", "servers")), "server").toFile();
        Files.createDirectories(folder.toPath().resolve("plugins"));
        Files.copy(pluginJar().toPath(), folder.toPath().resolve("plugins/earthquake.jar"));
        start();
    }

    /** A fresh server with arena 1 set up and enabled, and the output so far read. */
    static TestServer withArena() throws IOException {
        TestServer server = new TestServer();
        server.run(ARENA);
        return server;
    }

    private void start() throws IOException {
        server = new Server(folder, new PrintStream(bytes, true, "UTF-8"));
        server.start();
        run();
    }

    void restart() throws IOException {
        server.stop();
        start();
    }

    /** Carries out the console lines and gives what they printed. */
    String run(String... lines) {
        for (String line : lines) {
            server.handle(line);
        }
        String all = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        String fresh = all.substring(read);
        read = all.length();
        return fresh;
    }

    /** A file of the plug-in's data folder. */
    File file(String path) {
        return new File(folder, "plugins/Earthquake/" + path);
    }

    YamlConfiguration yaml(String path) {
        return YamlConfiguration.loadConfiguration(file(path));
    }

    static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** The name in the last "<name> is now It!" of the output. */
    static String it(String output) {
        Matcher matcher = Pattern.compile("(\\w+) is now It!").matcher(output);
        String it = null;
        while (matcher.find()) {
            it = matcher.group(1);
        }
        return it;
    }

    private static synchronized File pluginJar() throws IOException {
        if (pluginJar == null) {
            Path classes = Paths.get("target", "classes");
            pluginJar = Files.createTempFile(Paths.get("target"), "earthquake", ".jar").toFile();
            try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(pluginJar));
                 Stream<Path> walk = Files.walk(classes)) {
                List<Path> files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
                for (Path path : files) {
                    jar.putNextEntry(new JarEntry(classes.relativize(path).toString().replace(File.separatorChar, '/')));
                    jar.write(Files.readAllBytes(path));
                    jar.closeEntry();
                }
            }
        }
        return pluginJar;
    }
}
