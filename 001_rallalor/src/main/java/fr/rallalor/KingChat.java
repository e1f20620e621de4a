/*
 * Plugin entry point. On enable it registers the staff-chat, censorship, special-character and
 * cooldown listeners, binds the KingChat command to Cmd with a fixed tab completer, then merges
 * config defaults and normalises the language before saving.
 */
package fr.rallalor;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class KingChat extends JavaPlugin {

    //CHATCOLOR

    static String logo = "§eKingChat §6>> §7";

    /**
     * Always offers the same four subcommands, whatever has been typed. Cmd compares arguments
     * case-insensitively, so the capitalised suggestions still match.
     */
    TabCompleter completer = new TabCompleter() {
        @Override
        public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
            List<String> completions = new ArrayList<>();

            completions.clear();
            completions.add("Chat");
            completions.add("ClearChat");
            completions.add("Cooldown");
            completions.add("reload");

            return completions;
        }
    };


    @Override
    public void onEnable() {

        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new ChatStaff(this), this);
        pm.registerEvents(new Censure(this), this);
        pm.registerEvents(new Caracteres(this), this);
        this.getCommand("KingChat").setExecutor(new Cmd(this));
        getCommand("KingChat").setTabCompleter(completer);
        pm.registerEvents(new cooldown(this), this);
        // Defaults must be merged before the language check reads the key; saveConfig below then
        // writes the merged values to disk.
        getConfig().options().copyDefaults(true);
        // Any language other than en or fr, in any letter case, is reset to en, because every
        // reply branch in the handlers covers only those two.
        if (!getConfig().getString("language").equalsIgnoreCase("en") && !getConfig().getString("language").equalsIgnoreCase("fr")){
            getConfig().set("language", "en");
                }
        saveConfig();
    }

    @Override
    public void onDisable() {

    }
}
