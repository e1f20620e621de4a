/*
 * Turns chat lines that start with "@" into a staff-only channel. When ChatStaff.use is true and
 * the sender holds kingchat.chatstaff or kingchat.*, the message is sent with a staff prefix and
 * the sender's name to each online player who holds one of those permissions, and the public
 * message is cancelled.
 */
package fr.rallalor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatStaff implements Listener  {
    String logo = KingChat.logo;


    private static FileConfiguration config;

    private static KingChat pl;
    public ChatStaff(KingChat kingChat) {
        pl  = kingChat;
        config = pl.getConfig();
    }

    public static boolean getBoolean(String path) {
        if (pl.getConfig().getBoolean(path)) {
            return true;
        }

        return false;

    }
    //métho Chatstaff
    @EventHandler
    public void onMessagestaff(AsyncPlayerChatEvent e){
        Player p = e.getPlayer();
        String message = e.getMessage();
        if (message.startsWith("@")) {
            // Only the leading "@" is swapped for a colour code; for example, "@hello" becomes the
            // colour code followed by "hello".
            String msg = message.replaceFirst("@", "§6");
            if (getBoolean("ChatStaff.use") && (p.hasPermission("kingchat.chatstaff") || p.hasPermission("kingchat.*"))) {
                for (Player pls : Bukkit.getOnlinePlayers()) {
                    SendStaff(pls, msg, p);

                }
                // If the flag is off or the sender lacks permission, nothing is cancelled and the
                // line goes to public chat with its "@" intact.
                e.setCancelled(true);

            }
        }

    }
    /**
     * Permission is checked for each recipient, and the sender passed the same check, so they also
     * receive their own message.
     */
    public static void SendStaff(Player player, String msg, Player sender) {
        if (player.hasPermission("kingchat.chatstaff") || player.hasPermission("kingchat.*")) {
            player.sendMessage("§6[§4§lKing§c§lStaff§6] §e: §9" + sender.getName() +" §e: §6"+ msg);
        }
    }


}
