/* Stand-in for the Bukkit server API (not the real server): only what the plugin calls. */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

/**
 * Loads every jar in ./plugins and reads standard input: "NAME: TEXT" (a chat line or a /command),
 * "console: /COMMAND", "+NAME PERMISSION", "tab NAME /COMMAND".
 */
public class ConsoleServer {
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server();
        File folder = new File("plugins");
        File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, ConsoleServer.class.getClassLoader()), folder);
            System.out.println("Enabled " + jar.getName());
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.split(" ", 3);
            if (line.startsWith("console: /")) {
                server.command(server.console, line.substring("console: /".length()));
            } else if (line.startsWith("+") && words.length == 2) {
                server.player(words[0].substring(1)).addPermission(words[1]);
            } else if (words[0].equals("tab") && words.length == 3) {
                System.out.println(server.tabComplete(server.player(words[1]), words[2].replaceFirst("^/", "")));
            } else if (line.contains(": ")) {
                int colon = line.indexOf(": ");
                server.chat(server.player(line.substring(0, colon)), line.substring(colon + 2));
            } else if (!line.isBlank()) {
                System.out.println("Type NAME: TEXT, console: /COMMAND, +NAME PERMISSION or tab NAME /COMMAND");
            }
        }
        server.stop();
    }
}
