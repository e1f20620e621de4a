/* Stand-in for the Bukkit server API (not the real server): only what the plugin calls. */
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private File configFile;
    private ClassLoader loader;
    private FileConfiguration config;

    /** Called by the server that loads the plugin, before onEnable. */
    public void init(Server server, File dataFolder, Collection<?> commandNames, ClassLoader loader) {
        this.server = server;
        this.configFile = new File(dataFolder, "config.yml");
        this.loader = loader;
        commandNames.forEach(name -> commands.put(name.toString().toLowerCase(), new PluginCommand()));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    /** The command that plugin.yml declares under that name, whatever the case. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Loaded from the data folder's config.yml, with the jar's config.yml as its defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(loader.getResource("config.yml"));
            config.load(configFile);
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save(configFile);
    }

    /** Loads a new config object from the file; references to the old one keep the old values. */
    public void reloadConfig() {
        config = null;
        getConfig();
    }
}
