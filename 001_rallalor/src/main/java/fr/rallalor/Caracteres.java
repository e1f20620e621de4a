/*
 * Replaces every "<3" in a chat message with a coloured heart symbol, but only while the
 * SpecialCharacters config flag is true.
 */
package fr.rallalor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Caracteres implements Listener {


    private FileConfiguration config;



    /**
     * Static so that the static getBoolean can reach the plugin; each new instance overwrites it.
     */
    private static KingChat pl;

    public Caracteres(KingChat kingChat) {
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

    public void Caractere(AsyncPlayerChatEvent e){
        String message = e.getMessage();
        if (getBoolean("SpecialCharacters")) {
            if(message.contains("<3")){
                // replaceAll takes a regex, but "<3" has no special characters, so each occurrence
                // is replaced as plain text.
                e.setMessage(message.replaceAll("<3","§c❤§r"));
            }
        }

    }


}
