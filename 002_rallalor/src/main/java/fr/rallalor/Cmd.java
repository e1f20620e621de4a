/*
 * Handles the /kingchat command for players. With no arguments it shows either a command menu or a
 * short banner, depending on permissions. With one argument it toggles cooldown.status or
 * Chat.status in the plugin config and saves it, clears every online player's chat, writes the
 * config to disk, or prints premium info. Replies are picked by the config "language" value, "en"
 * or "fr", compared without regard to case. The plugin reference is static and is shared with
 * getBoolean, so it must be set by constructing Cmd before any status is read.
 */
package fr.rallalor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/// <summary>
/// Perform the logical part of the /kingchat command
/// </summary>
public class Cmd implements CommandExecutor {

    /**
     * Config object kept from construction; every toggle writes through it, while getBoolean reads
     * through pl.getConfig() instead.
     */
    private FileConfiguration config;

    /**
     * Static, so all Cmd instances and the static getBoolean use whichever plugin was passed to
     * the most recent constructor call.
     */
    private static KingChat pl;

	/// <summary>
	/// Command constructor, keeps the plugin and its config
	/// </summary>
    public Cmd(KingChat kingChat) {
        // Must run before getBoolean is used, since getBoolean dereferences pl.
        pl = kingChat;
        config = pl.getConfig();
    }

	/// <summary>
	/// Get config Boolean function
	/// Only use in this class to get cooldown status and chat status
	/// Return a true the boolean is active and false if it's desactive
	/// </summary>
	/// <param name="path"> the config path to read </param>
    public static boolean getBoolean(String path) {
        // Returns the stored boolean as is; with Bukkit's getBoolean a missing path gives false,
        // so an unset status is treated as off.
        if (pl.getConfig().getBoolean(path)) {
            return true;
        }
        return false;
    }

    /// <summary>
	/// The plugin logic part
	/// There is several test, executor player permission / lenght of the command and the language selected by the user
	/// There is a multilingual part
	/// </summary>
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console and other non-player senders skip every branch and reach the final return with
        // no reply.
        if (sender instanceof Player) {
            final Player p = (Player) sender;

            // Menu only for holders of one of the four listed permissions; a player with only
            // kingchat.chat is not in that list and gets the banner instead.
            if (args.length == 0) {
                if (p.hasPermission("kingchat.*") ||p.hasPermission("kingchat.cooldown") || p.hasPermission("kingchat.clearchat") || p.hasPermission("kingchat.reload") ) {
                    p.sendMessage("§6=-=-=-=-=-=-=-= KingChat =-=-=-=-=-=-=-=");
                    p.sendMessage("§4/§ekingchat §ccooldown");
                    p.sendMessage("§4/§ekingchat §cclearchat");
                    p.sendMessage("§4/§ekingchat §cchat");
                    p.sendMessage("§4/§ekingchat §creload");
                    p.sendMessage("§4/§ekingchat §cpremium");
                    p.sendMessage("§6=-=-=-=-=-=Plugin by Zephyr=-=-=-=-=-=-=");
                } else {
                    p.sendMessage("§6=-=-=-=-=-=-=-= KingChat =-=-=-=-=-=-=-=");
                    p.sendMessage("§8https://plugins.example/resources/kingchat/");
                    p.sendMessage("§6=-=-=-=-=-=Plugin by Zephyr=-=-=-=-=-=-=");
                }
            }
            // Exactly one argument is handled; two or more arguments produce no output at all.
            if (args.length == 1) {
                if (args[0].equalsIgnoreCase("cooldown")) {
                    if (p.hasPermission("kingchat.*") || p.hasPermission("kingchat.cooldown")) {
                        // Toggle: a false or missing status becomes true, and true becomes false,
                        // then the config is saved so the new state lasts across restarts.
                        if (!getBoolean("cooldown.status")) {
                            config.set("cooldown.status", true);
                            pl.saveConfig();
                            // Only "en" and "fr" have messages; any other language value still
                            // flips the state but tells the player nothing.
                            if (config.getString("language").equalsIgnoreCase("en")) {
                                p.sendMessage("§eKingChat §6>> §7Cooldown is activated");
                            } else if (config.getString("language").equalsIgnoreCase("fr")) {
                                p.sendMessage("§eKingChat §6>> §7 Cooldown Activer");
                            }
                        } else {
                            config.set("cooldown.status", false);
                            pl.saveConfig();
                            if (config.getString("language").equalsIgnoreCase("en")) {
                                p.sendMessage("§eKingChat §6>> §7Cooldown is desactivated");
                            } else if (config.getString("language").equalsIgnoreCase("fr")) {
                                p.sendMessage("§eKingChat §6>> §7Le cooldown est désactiver");
                            }
                        }
                    }else {
                        if(config.getString("language").equalsIgnoreCase("en")) {
                            p.sendMessage("§eKingChat §6>> §cYou don't have permissions !");
                        } else if(config.getString("language").equalsIgnoreCase("fr")) {
                            p.sendMessage("§eKingChat §6>> §cTu n'as pas la permission !");
                        }
                    }
                } else if (args[0].equalsIgnoreCase("clearchat")) {
                    if (p.hasPermission("kingchat.*") || p.hasPermission("kingchat.clearchat")) {
                        // Sends 100 blank lines to each online player, the sender included, so
                        // earlier messages scroll out of view.
                        for (Player player : Bukkit.getOnlinePlayers()) {
                            for (int i = 0; i < 100; i++) {
                                player.sendMessage(" ");
                            }
                        }
                        // Returns true early for "en" or "fr"; with any other language no notice
                        // is broadcast and control falls through to the final return.
                        if(config.getString("language").equalsIgnoreCase("en")) {
                            Bukkit.broadcastMessage("§eKingChat §6>> §7The chat was cleared by §5" + p.getName());
                            return true;
                        } else if(config.getString("language").equalsIgnoreCase("fr")) {
                               Bukkit.broadcastMessage("§eKingChat §6>> §7Le chat a été nettoyer par §5" + p.getName());
                               return true;
                           }
                       } else {
                        if(config.getString("language").equalsIgnoreCase("en")) {
                            p.sendMessage("§eKingChat §6>> §cYou don't have permissions !");
                        } else if(config.getString("language").equalsIgnoreCase("fr")) {
                            p.sendMessage("§eKingChat §6>> §cTu n'as pas la permission !");
                        }
                    }
                } else if (args[0].equalsIgnoreCase("chat")) {
                    if (p.hasPermission("kingchat.*") || p.hasPermission("kingchat.chat")) {
                        // The else-if below reads Chat.status again; it is true whenever this test
                        // failed, so exactly one of the two branches runs per call.
                        if (!getBoolean("Chat.status")) {
                            config.set("Chat.status", true);
                            pl.saveConfig();
                            if (config.getString("language").equalsIgnoreCase("en")) {
                                // Broadcast rather than a private reply, so every online player
                                // sees who enabled or disabled the chat.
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
                                Bukkit.broadcastMessage("§eKingChat §6>> §cLe chat a été désactivé par §7" + p.getName());
                            }
                        }
                    } else {
                        if(config.getString("language").equalsIgnoreCase("en")) {
                            p.sendMessage("§eKingChat §6>> §cYou don't have permissions !");
                        } else if(config.getString("language").equalsIgnoreCase("fr")) {
                            p.sendMessage("§eKingChat §6>> §cTu n'as pas la permission !");
                        }
                    }
                } else if (args[0].equalsIgnoreCase("reload")) {
                    if (p.hasPermission("kingchat.*") || p.hasPermission("kingchat.reload")) {
                        // Only writes the in-memory config back to the file; nothing is reread
                        // from disk at this step.
                        pl.saveConfig();
                        if(config.getString("language").equalsIgnoreCase("en")) {
                            p.sendMessage("§eKingChat §6>> §rThe plugin was fine reload");
                        } else if(config.getString("language").equalsIgnoreCase("fr")) {
                            p.sendMessage("§eKingChat §6>> §rLe plugin a bien été reload");
                        }
                    } else {
                        if(config.getString("language").equalsIgnoreCase("en")) {
                            p.sendMessage("§eKingChat §6>> §cYou don't have permissions !");
                        } else if(config.getString("language").equalsIgnoreCase("fr")) {
                            p.sendMessage("§eKingChat §6>> §cTu n'as pas la permission !");
                        }
                    }
                } else if (args[0].equalsIgnoreCase("premium")) {
                    // No permission check here, so any player can request the premium text.
                    if(config.getString("language").equalsIgnoreCase("en")) {
                        p.sendMessage("§4You can buy the premium plugin.");
                        p.sendMessage("§cask me on my discord");
                        p.sendMessage("§6https://discord.example/invite");
                        p.sendMessage("§4The plugin costs only §e2€!");
                    } else if(config.getString("language").equalsIgnoreCase("fr")) {
                        p.sendMessage("§4Yous pouvez acheter la version premium du plugin!");
                        p.sendMessage("§cpréviens moi sur mon discord,");
                        p.sendMessage("§6https://discord.example/invite");
                        p.sendMessage("§4Il est disponible au prix de seulement §e2€!");
                    }
                } else {
                    // Any unrecognised single argument gets the same banner shown to players
                    // without menu permissions.
                    p.sendMessage("§6=-=-=-=-=-=-=-= KingChat =-=-=-=-=-=-=-=");
                    p.sendMessage("§ehttps://plugins.example/resources/kingchat/");
                    p.sendMessage("§6=-=-=-=-=-=Plugin by Zephyr=-=-=-=-=-=-=");
                }
            }
        }
        // Always true, so Bukkit never prints the command's usage text, even for console senders
        // or unknown arguments.
        return true;
    }
}
