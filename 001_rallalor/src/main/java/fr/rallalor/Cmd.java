/*
 * Handles the KingChat command for players: with no argument it shows a banner, and with one
 * argument it toggles the cooldown or global chat flags, clears everyone's chat, or reloads the
 * config. Toggles write the new value with saveConfig so it persists. Replies are chosen by the
 * language setting and are only sent for "en" or "fr". Senders that are not players get no reply.
 */
package fr.rallalor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Cmd implements CommandExecutor  {

    /**
     * Cached at construction and refreshed only by the reload subcommand; the static getBoolean
     * reads through pl instead.
     */
    private FileConfiguration config;

    private static KingChat pl;

    public Cmd(KingChat kingChat) {
        pl  = kingChat;
        config = pl.getConfig();
    }

    public static boolean getBoolean(String path) {
        if (pl.getConfig().getBoolean(path)) {
            return true;
        }

        return false;

    }
    //Cmd /kingchat
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        if(sender instanceof Player){
            Player p = (Player) sender;

            if(args.length == 0) {

                // Players with any KingChat admin permission see the premium notice in the
                // configured language; everyone else sees the plugin page banner.
                if (p.hasPermission("kingchat.*") || p.hasPermission("kingchat.cooldown") || p.hasPermission("kingchat.clearchat") || p.hasPermission("kingchat.reload")) {
                    p.sendMessage("§6=-=-=-=-=-=-=-= KingChat =-=-=-=-=-=-=-=");
                    if(config.getString("language").equalsIgnoreCase("en")) {
                        p.sendMessage("§4You can buy the premium plugin.");
                        p.sendMessage("§cask me on my discord");
                        p.sendMessage("§6https://chat.example/invite");
                        p.sendMessage("§4The plugin costs only §e2€!");
                    } else if(config.getString("language").equalsIgnoreCase("fr")){
                        p.sendMessage("§4Yous pouvez acheter la version premium du plugin!");
                        p.sendMessage("§cpréviens moi sur mon discord,");
                        p.sendMessage("§6https://chat.example/invite");
                        p.sendMessage("§4Il est disponible au prix de seulement §e2€!");

                    }
                    p.sendMessage("§6=-=-=-=-=-=Plugin by ExampleDev=-=-=-=-=-=-=");
                } else {
                    p.sendMessage("§6=-=-=-=-=-=-=-= KingChat =-=-=-=-=-=-=-=");
                    p.sendMessage("§8https://plugins.example/kingchat");
                    p.sendMessage("§6=-=-=-=-=-=Plugin by ExampleDev=-=-=-=-=-=-=");
                    }
                }

            // This is a separate if rather than else, but lengths 0 and 1 cannot both hold; two or
            // more arguments produce no reply at all.
            if(args.length == 1) {
                // KingChat Cooldown
                if (args[0].equalsIgnoreCase("cooldown")) {
                    if (p.hasPermission("kingchat.*") || p.hasPermission("kingchat.cooldown")) {
                        // Flips cooldown.status: false becomes true and true becomes false. The
                        // cooldown listener reads the flag live, so the change applies to the next
                        // chat message.
                        if (!getBoolean("cooldown.status")) {
                            config.set("cooldown.status", true);
                            pl.saveConfig();
                            if (config.getString("language").equalsIgnoreCase("en")) {
                                p.sendMessage("§eKingChat §6>> §7Cooldown is activated");
                            }
                            else if(config.getString("language").equalsIgnoreCase("fr")){
                                p.sendMessage("§eKingChat §6>> §7 Cooldown Activer");
                            }

                        } else {
                            config.set("cooldown.status", false);

                            pl.saveConfig();
                            if (config.getString("language").equalsIgnoreCase("en")) {
                                p.sendMessage("§eKingChat §6>> §7Cooldown is desactivated");
                            }
                            else if(config.getString("language").equalsIgnoreCase("fr")){
                                p.sendMessage("§eKingChat §6>> §7Le cooldown est désactiver");
                            }
                        }
                    }
                //Cmd KingChat Clear
                } else if (args[0].equalsIgnoreCase("clearchat")) {
                    // Players without permission get no message at all, unlike an unknown
                    // argument, which shows the banner.
                    if (p.hasPermission("kingchat.*") || p.hasPermission("kingchat.clearchat")) {
                        for(Player player : Bukkit.getOnlinePlayers()) {
                            // Each online player gets 100 blank lines, which pushes older messages
                            // out of the visible chat.
                            for(int i = 0; i < 100; i++) {
                                player.sendMessage(" ");
                            }
                        } if (config.getString("language").equalsIgnoreCase("en")) {
                            Bukkit.broadcastMessage("§eKingChat §6>> §7The chat was cleared by §5" + p.getName());
                        } else if (config.getString("language").equalsIgnoreCase("fr")) {
                            Bukkit.broadcastMessage("§eKingChat §6>> §7Le chat a été nettoyer par §5" + p.getName());
                        }

                        }

                    } else if (args[0].equalsIgnoreCase("chat")) {
                    // Same toggle pattern as cooldown. The cooldown listener cancels messages
                    // while Chat.status is false, except for bypass holders.
                    if (!getBoolean("Chat.status")) {
                        config.set("Chat.status", true);
                        pl.saveConfig();
                        if (config.getString("language").equalsIgnoreCase("en")) {
                            Bukkit.broadcastMessage("§eKingChat §6>> §aChat was enable by §7" + p.getName());
                        } else if (config.getString("language").equalsIgnoreCase("fr")) {
                            Bukkit.broadcastMessage("§eKingChat §6>> §aLe chat est été activer par §7" + p.getName());
                        }

                    } else if (getBoolean("Chat.status")) {
                        config.set("Chat.status", false);
                        pl.saveConfig();
                        if (config.getString("language").equalsIgnoreCase("en")) {
                            Bukkit.broadcastMessage("§eKingChat §6>> §cChat was disable by §7" + p.getName());
                        } else if (config.getString("language").equalsIgnoreCase("fr")) {
                            Bukkit.broadcastMessage("§eKingChat §6>> §cLe chat a été désactivé par" + p.getName());
                        }
                    }
                    } else if (args[0].equalsIgnoreCase("reload")) {
                    if (p.hasPermission("kingchat.*") || p.hasPermission("kingchat.reload")) {
                        // reloadConfig gives the plugin a new configuration object, so the cached
                        // field is reassigned and the language reply below reads the reloaded
                        // value.
                        pl.reloadConfig();
                        config = pl.getConfig();
                        if (config.getString("language").equalsIgnoreCase("en")) {
                            p.sendMessage("§eKingChat §6>> §rThe plugin was fine reload");
                        } else if (config.getString("language").equalsIgnoreCase("fr")) {
                            p.sendMessage("§eKingChat §6>> §rLe plugin a bien été reload");
                        }
                    }
                } else {
                    // Any other single argument falls through to the public banner.
                    p.sendMessage("§6=-=-=-=-=-=-=-= KingChat =-=-=-=-=-=-=-=");
                    p.sendMessage("§ehttps://plugins.example/kingchat");
                    p.sendMessage("§6=-=-=-=-=-=Plugin by ExampleDev=-=-=-=-=-=-=");

                }
            }
        }

        // Returning true in every case means Bukkit never prints the command's usage text.
        return true;
    }
}
