/*
 * Drives the whole plug-in through the stub server: run feeds console lines to Server.main as
 * standard input, captures everything printed as UTF-8 and keeps it in out for the assertions.
 * Player lines carry a "[Name] " prefix and console lines none, so printed counts exact lines per
 * recipient, and a bare prefix is one blank clearing line. Every test starts with the config file
 * deleted, so enabling writes the defaults first.
 */
package clearchat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.jupiter.api.*;

class ClearChatTest {
    static final String P = "§8[§aClearChat§8] ", NO_PERM = P + "§cYou do not have permission.";
    /**
     * Where the stub server puts the data folder for a jar path of target/classes: its parent,
     * target, plus the plug-in name from plugin.yml.
     */
    static final Path CONFIG = Path.of("target/ClearChat/config.yml");
    String out;

    @BeforeEach
    void freshConfig() throws IOException {
        Files.deleteIfExists(CONFIG);
    }

    /** Types these lines into the stand-in server's console. */
    void run(String... lines) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // No stop line is sent, so the server loop ends when input runs out and onDisable still
        // runs.
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        Server.main(new String[] {"target/classes"});
        System.setOut(stdout);
        out = bytes.toString("UTF-8");
    }

    void printed(long times, String... lines) {
        // Uses whole-line equality, so "[Bob] " counts only blank lines, not Bob's other messages.
        for(String line : lines) assertEquals(times, out.lines().filter(line::equals).count(), line);
    }

    @Test
    void enableWritesDefaultsAndKeepsEditedMessages() throws Exception {
        run();
        assertEquals(P + "§aEnable\n" + P + "§cDisable\n", out);
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(CONFIG));
        // Keeps only an edited NoPerm, so the next run must merge the defaults back in without
        // overwriting it.
        Files.writeString(CONFIG, "Messages:\n  NoPerm: '&cNope'\n");
        run("join Bob", "Bob: cc");
        printed(1, "[Bob] §cNope");
        assertEquals(8, Files.readAllLines(CONFIG).size());
    }

    @Test
    void clearAllButGlobalAndOnlyWithPermission() throws Exception {
        run("join Alice ClearChat.Clear", "join Bob", "join Gina ClearChat.Global", "Alice: cc");
        printed(99, "[Alice] ", "[Bob] ");
        printed(0, "[Gina] ");
        String sent = P + "§7Chat cleared by §aAlice";
        printed(1, sent, "[Gina] " + sent);
        run("join Alice", "join Bob", "Bob: cc", "Bob: cc spam");
        printed(2, "[Bob] " + NO_PERM);
        assertEquals(4, out.lines().count()); // Enable, NoPerm twice, Disable
    }

    @Test
    void clearWithReason() throws Exception {
        run("join Alice ClearChat.Clear", "join Bob", "Alice: cc spam &cnow");
        printed(1, "[Bob] " + P + "§7Chat cleared by §aAlice§7: spam §cnow ");
    }

    @Test
    void download() throws Exception {
        run("join Bob", "Bob: cc download");
        assertEquals(3, out.lines().filter(l -> l.startsWith("[Bob] " + P + "§6")).count());
    }

    @Test
    void clearOwnChat() throws Exception {
        run("join Alice ClearChat.Private", "join Bob", "Alice: pcc", "Bob: pcc");
        printed(99, "[Alice] ");
        printed(1, "[Alice] " + P + "§7Your chat was cleared.", "[Bob] " + NO_PERM);
        printed(0, "[Bob] ");
    }

    @Test
    void clearOtherPlayersChat() throws Exception {
        run("join Alice ClearChat.Private.Other", "join Bob ClearChat.Global", "join Carl", "Alice: pcc bob",
                "Alice: pcc Nobody", "Carl: pcc Alice");
        // Alice's lowercase "bob" still finds Bob, and his Global permission does not spare him a
        // private clear.
        printed(99, "[Bob] ", "[Carl] ");
        printed(0, "[Alice] ");
        printed(1, "[Bob] " + P + "§7Your chat was cleared by §aAlice", "[Alice] " + P + "§7You cleared the chat of §aBob",
                "[Alice] " + P + "§cNobody is not online.", "[Carl] " + P + "§7Your chat was cleared.");
    }
}
