/*
 * Uses the same setup as the first part, but expects different command and cooldown behaviour.
 * Subcommands need permissions and refuse in the configured language, and premium answers anyone.
 * The wait reads 3s when no time is set, the cooldown does not hold back a line while chat is off,
 * and a reminder reaches staff when chat stays off.
 */
package fr.rallalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Part 2: its own Cmd and cooldown, with part 1's other classes, as the stand-in server enables them. */
class KingChatTest {
    static final String HEADER = "§6=-=-=-=-=-=-=-= KingChat =-=-=-=-=-=-=-=";
    static final String FOOTER = "§6=-=-=-=-=-=Plugin by Zephyr=-=-=-=-=-=-=";
    static final String NO_PERMISSION = "§eKingChat §6>> §cYou don't have permissions !";

    @TempDir
    File plugins;
    Server server;
    JavaPlugin plugin;
    Player admin;
    Player steve;

    @BeforeEach
    void enable() throws Exception {
        server = new Server();
        plugin = server.load(getClass().getClassLoader(), plugins);
        admin = server.player("Admin");
        admin.addPermission("kingchat.*");
        steve = server.player("Steve");
    }

    /**
     * Reads only the saved file, as the defaults of an empty configuration, so changes to
     * plugin.getConfig() that were never saved do not show.
     */
    FileConfiguration onDisk() throws Exception {
        return new FileConfiguration(new File(plugins, "KingChat/config.yml").toURI().toURL());
    }

    String last(Player player) {
        return player.received.get(player.received.size() - 1);
    }

    @Test
    void kingchatListsSubcommandsToStaffAndThePageToOthers() {
        server.chat(admin, "/kingchat");
        assertEquals(List.of(HEADER, "§4/§ekingchat §ccooldown", "§4/§ekingchat §cclearchat", "§4/§ekingchat §cchat",
                "§4/§ekingchat §creload", "§4/§ekingchat §cpremium", FOOTER), admin.received);
        server.chat(steve, "/kingchat");
        assertEquals(List.of(HEADER, "§8https://plugins.example/resources/kingchat/", FOOTER), steve.received);
    }

    @Test
    void cooldownClearchatAndReloadRunWithPermission() throws Exception {
        server.chat(admin, "/kingchat cooldown");
        assertEquals(KingChat.logo + "Cooldown is activated", last(admin));
        assertTrue(onDisk().getBoolean("cooldown.status"));
        server.chat(admin, "/kingchat clearchat");
        assertEquals(101, steve.received.size());
        assertEquals(KingChat.logo + "The chat was cleared by §5Admin", last(steve));
        // The 7 is set in memory only, yet the file holds 7 after the reload, so reload is
        // expected to save the current values before reading them back.
        plugin.getConfig().set("cooldown.time", 7);
        server.chat(admin, "/kingchat reload");
        assertEquals("§eKingChat §6>> §rThe plugin was fine reload", last(admin));
        assertEquals(7, onDisk().getInt("cooldown.time"));
    }

    @Test
    void subcommandsWithoutPermissionTellTheSenderInTheirLanguage() throws Exception {
        // Each of the four is expected to send Steve the same refusal and to change nothing, as
        // the two saved statuses confirm.
        for (String sub : List.of("cooldown", "clearchat", "chat", "reload")) {
            server.chat(steve, "/kingchat " + sub);
        }
        assertEquals(Collections.nCopies(4, NO_PERMISSION), steve.received);
        assertFalse(onDisk().getBoolean("cooldown.status"));
        assertTrue(onDisk().getBoolean("Chat.status"));
        // The language is switched in memory only, and the next refusal is expected in French at
        // once.
        plugin.getConfig().set("language", "fr");
        server.chat(steve, "/kingchat chat");
        assertEquals("§eKingChat §6>> §cTu n'as pas la permission !", last(steve));
    }

    @Test
    void chatCommandNeedsPermissionThenFlipsSavesAndBroadcasts() throws Exception {
        // Unlike in the first part, the chat toggle needs this permission.
        steve.addPermission("kingchat.chat");
        server.chat(steve, "/kingchat chat");
        assertEquals("§eKingChat §6>> §cChat was disable by §7Steve", last(admin));
        assertFalse(onDisk().getBoolean("Chat.status"));
        server.chat(steve, "/kingchat chat");
        assertEquals("§eKingChat §6>> §aChat was enable by §7Steve", last(admin));
        assertTrue(onDisk().getBoolean("Chat.status"));
    }

    @Test
    void premiumForAnyoneOtherArgumentShowsThePageConsoleGetsNothing() {
        // Premium answers Steve without any permission, and without the header and footer.
        server.chat(steve, "/kingchat premium");
        assertEquals(List.of("§4You can buy the premium plugin.", "§cask me on my discord",
                "§6https://discord.example/invite", "§4The plugin costs only §e2€!"), steve.received);
        steve.received.clear();
        server.chat(steve, "/kingchat foo");
        assertEquals(List.of(HEADER, "§ehttps://plugins.example/resources/kingchat/", FOOTER), steve.received);
        List<String> console = new ArrayList<>();
        server.command(console::add, "kingchat premium");
        assertEquals(List.of(), console);
    }

    @Test
    void cooldownHoldsOnlyWhileChatIsOnAndNotBypassHolders() throws Exception {
        // cooldown.time is left as the plugin found it, and the wait message below is expected to
        // read 3s.
        plugin.getConfig().set("cooldown.status", true);
        Thread.sleep(1000 - System.currentTimeMillis() % 1000); // the cooldown counts whole seconds
        Player vip = server.player("Vip");
        // Player.hasPermission matches exact strings, so this works only for checks made for the
        // literal kingchat.bypass.*.
        vip.addPermission("kingchat.bypass.*");
        for (Player player : List.of(steve, vip)) {
            server.chat(player, "one");
            server.chat(player, "two");
        }
        assertEquals(KingChat.logo + "§cPlease wait before talking again. §c(3s)", steve.received.get(1));
        assertEquals(List.of("<Steve> one", "<Vip> one", "<Vip> two"), admin.received);
        // With chat off, both of Admin's quick lines are expected to go through, so the cooldown
        // is not applied then.
        plugin.getConfig().set("Chat.status", false);
        server.chat(admin, "one");
        server.chat(admin, "two");
        assertEquals("<Admin> two", last(steve));
    }

    @Test
    void chatOffCancelsOthersAndRemindsHoldersLater() throws Exception {
        plugin.getConfig().set("Chat.status", false);
        server.chat(steve, "hello");
        assertEquals(List.of(KingChat.logo + "§cThe chat is disabled."), steve.received);
        server.chat(admin, "hi");
        assertEquals(List.of("<Admin> hi"), admin.received);
        // stop runs the scheduler's pending tasks and then every plugin's onDisable, so the
        // reminder is expected from one of those, not from the chat lines.
        server.stop();
        assertEquals(KingChat.logo + "§4§LThe Chat is disable ! §e/kingchat chat §8to §aenable", last(admin));
    }
}
