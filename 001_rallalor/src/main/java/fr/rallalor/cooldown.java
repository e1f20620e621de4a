/*
 * Gates chat with two config flags. While Chat.status is false, messages from players without a
 * bypass permission are cancelled with a configured notice. While cooldown.status is true, each
 * non-exempt player must wait cooldown.time seconds between messages. Last-message times are kept
 * in a concurrent map keyed by player name, since chat events arrive off the main thread.
 */
package fr.rallalor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class cooldown implements Listener {

        /**
         * Maps a player name to the time in milliseconds of that player's last accepted message,
         * stored only while the cooldown flag is true.
         */
        public Map<String, Long> cooldowns = new ConcurrentHashMap<String, Long>();

        private FileConfiguration config;



        private static KingChat pl;

        public cooldown(KingChat kingChat) {
                pl  = kingChat;
                config = pl.getConfig();

        }
        public static boolean getBoolean(String path) {
                if (pl.getConfig().getBoolean(path)) {
                        return true;
                }

                return false;

        }

        @EventHandler
        //Cooldown
        public void Cooldown(AsyncPlayerChatEvent e) {
                Player p = e.getPlayer();
                 // Bypass holders can talk while chat is off, but they still face the cooldown
                 // below unless they are also cooldown-exempt.
                 if (getBoolean("Chat.status")|| p.hasPermission("kingchat.*") || p.hasPermission("kingchat.bypass.*") || p.hasPermission("kingchat.bypass.chatoff")) {
                // Every message that reaches the put after this block refreshes the timestamp,
                // including messages from exempt players.
                if (getBoolean("cooldown.status")) {
                        if (!p.hasPermission("kingchat.bypass.*") && !p.hasPermission("kingchat.bypass.cooldown") && !p.hasPermission("kingchat.*")) {
                                if (cooldowns.containsKey(p.getName())) {
                                        int seconds = pl.getConfig().getInt("cooldown.time");
                                        // Both times are cut to whole seconds before subtracting.
                                        // With cooldown.time 5, a last message at 10900 ms and now
                                        // at 14100 ms, timeleft is (10 + 5) - 14 = 1, so the
                                        // message is blocked and shows "(1s)".
                                        long timeleft = (cooldowns.get(p.getName()) / 1000 + seconds) - (System.currentTimeMillis() / 1000);
                                        if (timeleft > 0L) {

                                                // Each "&" in the configured text becomes a section
                                                // sign so the text can carry colour codes.
                                                p.sendMessage("§eKingChat §6>> §7" + pl.getConfig().getString("cooldown.message").replace("&", "§") + " §c(" + timeleft + "s)");
                                                e.setCancelled(true);
                                                // Returning here leaves the stored time unchanged,
                                                // so the wait is counted from the last accepted
                                                // message, not the last attempt.
                                                return;

                                        }
                                }
                        } cooldowns.put(p.getName(), System.currentTimeMillis());
                }
        } else {
                         e.setCancelled(true);
                         p.sendMessage("§eKingChat §6>> " + pl.getConfig().getString("Chat.CancelledMessage").replace("&", "§"));
                 }

        }

}
