/*
 * Drives the mod end to end: each test starts with no config file or one it writes itself, feeds
 * scripted lines to the client's main method through standard input, then checks the printed
 * output and the config file the mod saved. Lines starting with "/" run a command, and a trailing
 * tab asks for completions instead. A line starting with "+" adds a player to the tab list and to
 * view, an empty line prints the tab list and the drawn players, and any other line is a chat
 * message. Configs are compared after reparsing with Gson, so spacing in the saved file does not
 * matter.
 */
package com.vellenia.hideplayer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

/** Each test starts the stand-in client, which loads the mod, as "Me" and types the lines given. */
class HidePlayerTest {
    /**
     * Relative to the working directory, which is where FabricLoader.getConfigDir points in these
     * tests.
     */
    private static final Path CONFIG = Path.of("config/hide-player/config.json");
    /**
     * Compact JSON of a config with all four name lists empty; tests build expected configs from
     * it by string replacement, so this key order and spacing must match what config() produces.
     */
    private static final String EMPTY = "{\"all\":[],\"world\":[],\"chat\":[],\"tab\":[]}";

    @BeforeEach
    void removeConfig() throws Exception {
        // Each run leaves the file behind and the next start would load it, so deleting it keeps
        // the tests independent.
        Files.deleteIfExists(CONFIG);
    }

    /**
     * Swaps standard input and output around one run of the client and restores both in finally
     * even if main throws. The added trailing newline makes the last line, even an empty one, a
     * full line: play("+Steve", "") sends "+Steve\n\n", which main reads as two lines, the second
     * empty.
     */
    private static String play(String... lines) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes(UTF_8)));
        System.setOut(new PrintStream(printed, true, UTF_8));
        try {
            // main returns once readLine reaches the end of the supplied input.
            Main.main(new String[] {"Me"});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString(UTF_8);
    }

    private static String config() throws Exception {
        // Reparsing and reserialising normalises whitespace, leaving only keys, their order and
        // values to compare.
        return JsonParser.parseString(Files.readString(CONFIG)).toString();
    }

    @Test
    void startCreatesMissingConfig() throws Exception {
        play();
        assertEquals(EMPTY, config());
    }

    @Test
    void startLoadsNamesLowercasedAndMissingKeysEmpty() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        // Mixed case and missing world, chat and tab keys; the expected config shows the name
        // stored lowercase and the absent keys written as empty lists.
        Files.writeString(CONFIG, "{\"all\": [\"SteVe\"]}");
        String out = play("Steve: hi", "/Htab Alex");
        // Steve is hidden under "all", so his chat line must not reach the chat display.
        assertFalse(out.contains("[Chat]"));
        assertEquals("{\"all\":[\"steve\"],\"world\":[],\"chat\":[],\"tab\":[\"alex\"]}", config());
    }

    @ParameterizedTest
    @ValueSource(strings = {"", "{\"all\": [\"steve\""})
    void startSurvivesEmptyOrMalformedConfig(String text) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, text);
        // Neither an empty file nor a truncated array may stop the mod from starting and saving a
        // command.
        assertTrue(play("/Htab Alex").contains("Player alex hidden in tab."));
    }

    @Test
    void hallHidesEverywhere() throws Exception {
        assertTrue(play("/Hall Steve").contains("Player steve hidden everywhere."));
        // Replacing every "[]" puts steve in all four lists.
        assertEquals(EMPTY.replace("[]", "[\"steve\"]"), config());
    }

    @ParameterizedTest
    @CsvSource({"Hchat,chat", "Hworld,world", "Htab,tab"})
    void commandHidesInItsSetOnly(String command, String set) throws Exception {
        play("/" + command + " Steve");
        // Only the named list gains steve; the other three stay empty.
        assertEquals(EMPTY.replace("\"" + set + "\":[]", "\"" + set + "\":[\"steve\"]"), config());
    }

    @Test
    void hdelUnhidesAndDropsPlayersStillHiddenFromTabList() throws Exception {
        // The first empty line prints Steve and Alex in the tab list but draws only Alex. After
        // /Hdel Steve, the second empty line lists just Steve, so Alex, still in the tab set,
        // leaves the list once it is rebuilt.
        String out = play("+Steve", "+Alex", "/Hall Steve", "/Htab Alex", "", "/Hdel Steve", "");
        assertTrue(out.contains("Tab list: Steve, Alex\nDrawn: Alex\nPlayer steve removed from hiding.\nTab list: Steve\n"), out);
        assertEquals(EMPTY.replace("\"tab\":[]", "\"tab\":[\"alex\"]"), config());
    }

    @Test
    void completionOffersPlayerListNames() throws Exception {
        // The tab after the space asks for the argument of Hdel; suggestions are sorted ignoring
        // case, so alex comes before Steve.
        assertTrue(play("+Steve", "+alex", "/Hdel \t").endsWith("alex Steve\n"));
    }

    @Test
    void chatDropsMessagesNamingHiddenPlayers() throws Exception {
        String out = play("/Hchat Steve", "Steve: hi", "Alex: hello");
        assertFalse(out.contains("Steve: hi"));
        assertTrue(out.contains("[Chat] Alex: hello"));
    }

    @Test
    void chatShowsNothingWhenOwnNameIsHidden() throws Exception {
        // The client runs as "Me", and hiding "me" also hides Alex's message.
        assertFalse(play("/Hchat me", "Alex: hello").contains("[Chat]"));
    }

    @Test
    void playerListPacketDropsHiddenPlayers() throws Exception {
        // Steve is hidden before he joins, so his player-list packet leaves him off the list.
        assertTrue(play("/Htab Steve", "+Steve", "+Alex", "").contains("Tab list: Alex\n"));
    }

    @Test
    void worldDoesNotDrawHiddenPlayers() throws Exception {
        // Steve stays in the tab list but is not drawn, because world hiding only affects
        // rendering.
        assertTrue(play("+Steve", "+Alex", "/Hworld Steve", "").endsWith("Tab list: Steve, Alex\nDrawn: Alex\n"));
    }

    @Test
    void badNameIsRefusedAndChangesNothing() throws Exception {
        // A missing argument, an empty argument, a disallowed character and two words each give
        // exactly one Error line.
        String out = play("/Hall", "/Hall ", "/Hall St@ve", "/Hall Steve Alex");
        // split yields one more piece than there are separators, hence the minus one.
        assertEquals(4, out.split("Error: ").length - 1, out);
        assertEquals(EMPTY, config());
    }
}
