/* Stand-in for the Bukkit server API (not the real server): only what the plugin calls. */
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/** The host's part: online players, plugins, chat delivery, commands and the scheduler. */
public class Server {
    public final CommandSender console = message -> System.out.println("[console] " + message);
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public Server() {
        // Each new Server replaces the one that the static Bukkit methods use. Bukkit's own
        // setServer throws instead when a server is already set.
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public void broadcastMessage(String message) {
        players.values().forEach(p -> p.sendMessage(message));
        console.sendMessage(message);
    }

    /** Enables the plugin whose plugin.yml the loader finds, with the data folder pluginsFolder/<name>/. */
    public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<?, ?> commands = (Map<?, ?>) description.getOrDefault("commands", Map.of());
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")), commands.keySet(), loader);
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    /** The online player of that name; a new name joins. */
    public Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    /** A player's line: a command when it starts with '/', else a chat message. */
    public void chat(Player player, String text) {
        if (text.startsWith("/")) {
            command(player, text.substring(1));
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            players.values().forEach(p -> p.sendMessage("<" + player.getName() + "> " + event.getMessage()));
        }
    }

    public void command(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = find(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            // The boolean from execute is dropped, so an executor that returns false sends nothing
            // here, whereas Bukkit sends the command's usage message.
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = find(words[0]);
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private PluginCommand find(String name) {
        return plugins.stream().map(p -> p.getCommand(name)).filter(c -> c != null).findFirst().orElse(null);
    }

    /** Runs the tasks already scheduled, then disables the plugins. */
    public void stop() throws InterruptedException {
        scheduler.finish();
        plugins.forEach(JavaPlugin::onDisable);
    }
}
