/*
 * Loads the plugin into a new Server over an empty temporary folder before each test, sends chat
 * lines and /commands through server.chat, and checks three things: each Player's received list,
 * the config.yml saved under KingChat, and plugin.getConfig(). An uncancelled line reaches every
 * online player as "<name> text", the sender included. Tests that set plugin.getConfig() without
 * saving expect the plugin to read that same object.
 */
package fr.rallalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Part 1, run as the stand-in server loads and enables the plugin. */
class KingChatTest {
    static final String HEADER = "§6=-=-=-=-=-=-=-= KingChat =-=-=-=-=-=-=-=";
    static final String FOOTER = "§6=-=-=-=-=-=Plugin by ExampleDev=-=-=-=-=-=-=";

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
        // Player.hasPermission compares whole strings, so this passes only checks made for the
        // literal kingchat.*.
        admin.addPermission("kingchat.*");
        steve = server.player("Steve");
    }

    File configFile() {
        return new File(plugins, "KingChat/config.yml");
    }

    /**
     * The file is read as the defaults of an empty configuration, and the getters fall back to
     * those defaults, so changes to plugin.getConfig() that were never saved do not show here.
     */
    FileConfiguration onDisk() throws Exception {
        return new FileConfiguration(configFile().toURI().toURL());
    }

    /**
     * Throws an index exception when the player has received nothing.
     */
    String last(Player player) {
        return player.received.get(player.received.size() - 1);
    }

    @Test
    void enableWritesEveryDefaultAndSetsAnUnknownLanguageBackToEn() throws Exception {
        Yaml yaml = new Yaml();
        // Parsed maps are compared, so key order and layout do not matter; the cast picks
        // assertEquals(Object, Object) for the generic results.
        assertEquals((Object) yaml.load(getClass().getResourceAsStream("/config.yml")), yaml.load(new FileInputStream(configFile())));
        // Re-enabling over a file that holds only an unknown language is expected to set en and
        // write back the missing keys. ChatStaff.use reading true from the file shows that they
        // were written.
        Files.writeString(configFile().toPath(), "language: de\n");
        enable();
        assertEquals("en", onDisk().getString("language"));
        assertTrue(onDisk().getBoolean("ChatStaff.use"));
    }

    @Test
    void staffChatGoesToStaffOnlyAndOtherAtMessagesStayPublic() {
        Player mod = server.player("Mod");
        mod.addPermission("kingchat.chatstaff");
        // Only the leading @ is expected to go. The staff line reaches only the sender and the
        // kingchat.* holder, while Steve's @ line below is ordinary chat.
        server.chat(mod, "@hello @all");
        List<String> staffLine = List.of("§6[§4§lKing§c§lStaff§6] §e: §9Mod §e: §6§6hello @all");
        assertEquals(staffLine, mod.received);
        assertEquals(staffLine, admin.received);
        assertEquals(List.of(), steve.received);
        server.chat(steve, "@hello");
        assertEquals(List.of("<Steve> @hello"), steve.received);
    }

    @Test
    void censuredWordIsCancelled() {
        server.chat(steve, "you idiot");
        // Server.chat delivers nothing for a cancelled event, so Admin receives nothing.
        assertEquals(List.of(KingChat.logo + "§cPlease watch your language."), steve.received);
        assertEquals(List.of(), admin.received);
    }

    @Test
    void blockedLinkIsCancelledForPlayersWithoutPermission() {
        server.chat(steve, "see example.com");
        assertEquals(List.of(KingChat.logo + "§cLinks are not allowed here."), steve.received);
        assertEquals(List.of(), admin.received);
        steve.addPermission("kingchat.link");
        server.chat(steve, "see example.com");
        assertEquals("<Steve> see example.com", last(admin));
    }

    @Test
    void heartsAreReplaced() {
        server.chat(steve, "I <3 you");
        assertEquals(List.of("<Steve> I §c❤§r you"), admin.received);
    }

    @Test
    void tabCompletionOffersTheSubcommands() {
        assertEquals(List.of("Chat", "ClearChat", "Cooldown", "reload"), server.tabComplete(steve, "kingchat"));
    }

    @Test
    void kingchatShowsPremiumNoticeToStaffAndThePageToOthers() {
        server.chat(admin, "/kingchat");
        assertEquals(List.of(HEADER, "§4You can buy the premium plugin.", "§cask me on my discord",
                "§6https://chat.example/invite", "§4The plugin costs only §e2€!", FOOTER), admin.received);
        server.chat(steve, "/kingchat");
        assertEquals(List.of(HEADER, "§8https://plugins.example/kingchat", FOOTER), steve.received);
    }

    @Test
    void cooldownCommandFlipsAndSavesTheStatus() throws Exception {
        server.chat(steve, "/kingchat cooldown");
        assertEquals(List.of(), steve.received);
        assertFalse(onDisk().getBoolean("cooldown.status"));
        server.chat(admin, "/kingchat cooldown");
        assertEquals(KingChat.logo + "Cooldown is activated", last(admin));
        assertTrue(onDisk().getBoolean("cooldown.status"));
        server.chat(admin, "/kingchat cooldown");
        assertEquals(KingChat.logo + "Cooldown is desactivated", last(admin));
        assertFalse(onDisk().getBoolean("cooldown.status"));
    }

    @Test
    void clearChatSendsBlankLinesThenNamesWhoCleared() {
        server.chat(admin, "/kingchat clearchat");
        // The expected result is 100 blank lines and then the notice: index 99 is the last blank
        // line and the notice is at index 100.
        assertEquals(101, steve.received.size());
        assertEquals(" ", steve.received.get(99));
        assertEquals(KingChat.logo + "The chat was cleared by §5Admin", last(steve));
    }

    @Test
    void chatCommandFlipsSavesAndBroadcasts() throws Exception {
        server.chat(steve, "/kingchat chat");
        assertEquals("§eKingChat §6>> §cChat was disable by §7Steve", last(admin));
        assertFalse(onDisk().getBoolean("Chat.status"));
        server.chat(steve, "/kingchat chat");
        assertEquals("§eKingChat §6>> §aChat was enable by §7Steve", last(admin));
        assertTrue(onDisk().getBoolean("Chat.status"));
    }

    @Test
    void reloadReadsTheEditedFileAndRepliesInFrench() throws Exception {
        // This targets the status line that is directly followed by CancelledMessage at two-space
        // indentation, so it depends on the key order and layout of the saved file.
        String edited = Files.readString(configFile().toPath()).replace("language: en", "language: fr")
                .replace("status: true\n  CancelledMessage", "status: false\n  CancelledMessage")
                .replace("The chat is disabled.", "Le chat est coupé.");
        Files.writeString(configFile().toPath(), edited);
        // The French reply, and the edited message that Steve gets, show that the reload read the
        // language and the status from disk.
        server.chat(admin, "/kingchat reload");
        assertEquals("§eKingChat §6>> §rLe plugin a bien été reload", last(admin));
        server.chat(steve, "hello");
        assertEquals("§eKingChat §6>> §cLe chat est coupé.", last(steve));
        server.chat(admin, "/kingchat chat");
        assertTrue(onDisk().getBoolean("Chat.status"));
    }

    @Test
    void otherArgumentShowsThePageAndTheConsoleGetsNothing() throws Exception {
        server.chat(steve, "/kingchat foo");
        assertEquals(List.of(HEADER, "§ehttps://plugins.example/kingchat", FOOTER), steve.received);
        List<String> console = new ArrayList<>();
        server.command(console::add, "kingchat chat");
        assertEquals(List.of(), console);
        assertTrue(onDisk().getBoolean("Chat.status"));
    }

    @Test
    void cooldownHoldsASecondMessageUntilTheTimeIsOver() throws Exception {
        plugin.getConfig().set("cooldown.status", true);
        plugin.getConfig().set("cooldown.time", 1);
        // With the clock 300 ms into a second this waits 700 ms, so both lines of each player fall
        // inside the same second.
        Thread.sleep(1000 - System.currentTimeMillis() % 1000); // the cooldown counts whole seconds
        Player vip = server.player("Vip");
        vip.addPermission("kingchat.bypass.cooldown");
        for (Player player : List.of(steve, vip)) {
            server.chat(player, "one");
            server.chat(player, "two");
        }
        // Index 0 is Steve's own "one", so index 1 is the answer to his second line.
        assertEquals(KingChat.logo + "§cPlease wait before talking again. §c(1s)", steve.received.get(1));
        assertEquals(List.of("<Steve> one", "<Vip> one", "<Vip> two"), admin.received);
        Thread.sleep(1000);
        server.chat(steve, "three");
        assertEquals("<Steve> three", last(admin));
    }

    @Test
    void chatOffCancelsPlayersWithoutBypass() {
        plugin.getConfig().set("Chat.status", false);
        Player vip = server.player("Vip");
        vip.addPermission("kingchat.bypass.chatoff");
        server.chat(steve, "hello");
        server.chat(vip, "hi");
        assertEquals(List.of("§eKingChat §6>> §cThe chat is disabled.", "<Vip> hi"), steve.received);
    }
}
