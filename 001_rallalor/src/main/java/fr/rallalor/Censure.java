/*
 * Cancels chat messages that contain a censored word, or a blocked domain when link blocking is
 * on, and tells the sender why using a configured message. The word and domain lists are read once
 * in the constructor, while the BlockedLinks flag and both messages are looked up through the
 * plugin on every event.
 */
package fr.rallalor;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Censure implements Listener {

    String logo = KingChat.logo;
    private List<String> censoredWords;
    private List<String> blockedDomains;


        private FileConfiguration config;

    private static KingChat pl;

    public Censure(KingChat kingChat) {
        pl  = kingChat;
        config = pl.getConfig();
        censoredWords = pl.getConfig().getStringList("censure");
        blockedDomains = pl.getConfig().getStringList("BlockedDomaines");
    }

    public static boolean getBoolean(String path) {
        if (pl.getConfig().getBoolean(path)) {
            return true;
        }

        return false;

    }

    @EventHandler
    public void onmsg(AsyncPlayerChatEvent e){
        Player p = e.getPlayer();
        String message = e.getMessage();
        // Censored words are checked first and the method returns on the first match, so a message
        // with both a bad word and a blocked link gets only the censure message.
        for (String locked : censoredWords) {
            if (message.contains(locked)) {
                e.setCancelled(true);
                p.sendMessage(logo + pl.getConfig().getString("censuremessage"));
                return;
            }

        }
                        // Holders of kingchat.link or kingchat.* skip the link check, but the
                        // censored-word check above applies to everyone.
                        if (getBoolean("BlockedLinks.status") && !p.hasPermission("kingchat.link") && !p.hasPermission("kingchat.*")) {
                            for (String lockedlink : blockedDomains) {
                                // This is a case-sensitive substring test with a leading dot: with
                                // "com" listed, both "site.com" and "x.community" match.
                                if (message.contains("."+lockedlink)) {
                                    e.setCancelled(true);
                                    p.sendMessage(logo + pl.getConfig().getString("BlockedLinks.message"));
                                    return;
                                }
                            }
                        }

    }



}
