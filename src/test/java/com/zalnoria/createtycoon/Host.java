package com.zalnoria.createtycoon;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.ModLoader;

/**
 * Drives the host stand-in as its launcher does: loads the mod once per JVM, starts a server on a
 * world folder and feeds it console lines, returning what they printed.
 */
final class Host {
    private Host() { }

    static MinecraftServer start(Path world) throws Exception {
        ModLoader.load();
        return MinecraftServer.start(world);
    }

    /** Writes the world's server config file, before the server starts. */
    static void writeConfig(Path world, String toml) throws Exception {
        Path config = world.resolve("serverconfig/createtycoon-server.toml");
        Files.createDirectories(config.getParent());
        Files.writeString(config, toml);
    }

    static String run(MinecraftServer server, String... lines) throws Exception {
        return capture(() -> {
            for (String line : lines) Main.handle(server, line);
        });
    }

    interface Action { void run() throws Exception; }

    static String capture(Action action) throws Exception {
        PrintStream original = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(original);
        }
        String text = buffer.toString(StandardCharsets.UTF_8);
        original.print(text);
        return text;
    }
}
