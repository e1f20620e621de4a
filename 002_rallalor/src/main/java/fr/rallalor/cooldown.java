package fr.rallalor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/// <summary>
/// This class is responsible for managing the cooldown and broadcast chat
/// there is 2 substantive part,
/// The first part to manage if the chat is active and also controlling the chat functionality.
/// the second in which we will manage the cooldown of the player
/// </summary>
public class cooldown implements Listener {

    /// <summary>
    /// Time of the last message of each player name, in milliseconds
    /// </summary>
    public Map<String, Long> cooldowns = new ConcurrentHashMap<>();

    /// <summary>
    /// KingChat logo injected in the private messages
    /// </summary>
    String logo = KingChat.logo;

    private FileConfiguration config;

    /**
     * Static like in Cmd. The last constructed listener's plugin is used by getBoolean.
     */
    private static KingChat pl;

    /// <summary>
    /// Config constructor
    /// Get the Main KingChat
    /// </summary>
    /// <param name="kingChat"> get the main class </param>
    public cooldown(KingChat kingChat) {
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
        if (pl.getConfig().getBoolean(path)) {
            return true;
        }
        return false;
    }

    /// <summary>
    /// Manage the chat status and the cooldown part
    /// Test if the chat is enable and if the player has the permission or not
    /// Then test if the cooldown system is enable or not
    /// After that we get the cooldown feature to manage it
    /// All config.yml message be color.
    /// </summary>
    /// <param name="e"> Catch the player Chat event to manage if the message be send or not </param>
    @EventHandler
    public void Cooldown(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        // While chat is off, players without kingchat.* or kingchat.chat have the message
        // cancelled and get Chat.CancelledMessage, with & turned into § colour codes. Permitted
        // players still talk and get a reminder.
        if (!getBoolean("Chat.status")) {
            if (!p.hasPermission("kingchat.*") && !p.hasPermission("kingchat.chat")) {
                e.setCancelled(true);
                p.sendMessage(logo + config.getString("Chat.CancelledMessage").replace("&", "§"));
                return;
            } else {
                if(p.hasPermission("kingchat.*") || p.hasPermission("kingchat.chat")) {
                    if (config.getString("language").equalsIgnoreCase("en")) {
                        // runTaskLater runs on the main server thread after 10 ticks, about half a
                        // second at 20 ticks per second, instead of on the asynchronous chat
                        // thread.
                        Bukkit.getScheduler().runTaskLater(pl,()-> p.sendMessage(logo + "§4§LThe Chat is disable ! §e/kingchat chat §8to §aenable"), 10);
                    } else if (config.getString("language").equalsIgnoreCase("fr")) {
                        Bukkit.getScheduler().runTaskLater(pl,()-> p.sendMessage(logo + "§4§LLe chat est desactiver ! §e/kingchat chat §8pour §aactiver"), 10);
                    }
                }
            }
        }
        // The cooldown applies only while chat is on. With chat off, no timestamps are recorded.
        if (getBoolean("cooldown.status") && getBoolean("Chat.status")) {
            // Holders of any of these three permissions skip the wait, but their time is still
            // recorded below.
            if (!p.hasPermission("kingchat.bypass.*") && !p.hasPermission("kingchat.bypass.cooldown") && !p.hasPermission("kingchat.*")) {
                if (cooldowns.containsKey(p.getName())) {
                    int seconds = config.getInt("cooldown.time");
                    // Both times are cut to whole seconds before subtracting. Example: last
                    // message at 10 900 ms, cooldown.time 5, now 15 100 ms gives 10 + 5 − 15 = 0,
                    // so the message passes after 4.2 s.
                    long timeleft = (cooldowns.get(p.getName()) / 1000) + seconds - (System.currentTimeMillis() / 1000);
                    if (timeleft > 0) {
                        p.sendMessage(logo + config.getString("cooldown.message").replace("&", "§") + " §c(" + timeleft + "s)");
                        e.setCancelled(true);
                        // A blocked message returns before the put, so the wait always counts from
                        // the last message that went through.
                        return;
                    }
                }
            }
            // Keyed by player name. Entries are overwritten but never removed.
            cooldowns.put(p.getName(), System.currentTimeMillis());
        }
    }
}
