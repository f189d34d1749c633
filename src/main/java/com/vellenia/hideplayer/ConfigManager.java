/*
 * Keeps four sets of hidden nicknames as public static state, loads them from
 * hide-player/config.json under the Fabric config directory, and rewrites the whole file after
 * every change. loadConfig first writes a file of four empty arrays when none exists, then reads
 * it. Each add or remove method changes the sets and then writes all four back through
 * saveConfigToFile and saveConfig. The command handlers and mixins read the sets directly. The
 * mutators store names exactly as given, and the command handlers lowercase them first.
 */
package com.vellenia.hideplayer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

public class ConfigManager {
    /**
     * Resolved once when the class initializes, so the Fabric loader must already be available the
     * first time ConfigManager is touched; the hide-player folder itself is only created on save.
     */
    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "hide-player/config.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Public and mutable so the mixins can read them on every check; a HashSet drops duplicates,
     * so hiding the same name twice leaves one entry.
     */
    public static Set<String> allHiddenPlayers = new HashSet<>();
    public static Set<String> worldHiddenPlayers = new HashSet<>();
    public static Set<String> chatHiddenPlayers = new HashSet<>();
    public static Set<String> tabHiddenPlayers = new HashSet<>();

    /**
     * If the file is missing, it is created first so the read below normally finds it; if creation
     * fails, opening the reader throws IOException, which is logged, and the sets keep whatever
     * they held.
     */
    public static void loadConfig() {
        if (!CONFIG_FILE.exists()) {
            createDefaultConfig();
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_FILE.toPath())) {
            JsonObject config = GSON.fromJson(reader, JsonObject.class);
            if (config == null) {
                config = new JsonObject();
            }

            // The sets are cleared only after the file has opened and parsed, so an I/O failure or
            // malformed JSON keeps the previous contents; an empty file loads as four empty sets.
            allHiddenPlayers.clear();
            worldHiddenPlayers.clear();
            chatHiddenPlayers.clear();
            tabHiddenPlayers.clear();

            if (config.has("all")) {
                // Each entry is lowercased on load so hand-edited names still match the lowercased
                // names the mixins compare, e.g. "Steve" loads as "steve"; a missing key leaves
                // that set empty.
                config.getAsJsonArray("all").forEach(element -> allHiddenPlayers.add(element.getAsString().toLowerCase()));
            }
            if (config.has("world")) {
                config.getAsJsonArray("world").forEach(element -> worldHiddenPlayers.add(element.getAsString().toLowerCase()));
            }
            if (config.has("chat")) {
                config.getAsJsonArray("chat").forEach(element -> chatHiddenPlayers.add(element.getAsString().toLowerCase()));
            }
            if (config.has("tab")) {
                config.getAsJsonArray("tab").forEach(element -> tabHiddenPlayers.add(element.getAsString().toLowerCase()));
            }
            hideplayer.LOGGER.info("Config loaded successfully!");
        } catch (IOException | JsonParseException e) {
            hideplayer.LOGGER.error("Failed to load config: ", e);
        }
    }

    private static void createDefaultConfig() {
        JsonObject defaultConfig = new JsonObject();
        // Produces the same four keys that saveConfigToFile writes, so loadConfig reads a fresh
        // default file and a saved file the same way.
        defaultConfig.add("all", GSON.toJsonTree(new String[0]));
        defaultConfig.add("world", GSON.toJsonTree(new String[0]));
        defaultConfig.add("chat", GSON.toJsonTree(new String[0]));
        defaultConfig.add("tab", GSON.toJsonTree(new String[0]));
        saveConfig(defaultConfig);
    }

    private static void saveConfig(JsonObject config) {
        try {
            // The mkdirs result is ignored; if the folder can't be made, opening the writer fails
            // with an IOException, which is logged below.
            CONFIG_FILE.getParentFile().mkdirs();
            // newBufferedWriter truncates an existing file, so every save replaces the whole
            // config rather than appending to it.
            try (Writer writer = Files.newBufferedWriter(CONFIG_FILE.toPath())) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            hideplayer.LOGGER.error("Failed to save config: ", e);
        }
    }

    /**
     * The name goes into all four sets, not just allHiddenPlayers, and the file is rewritten once
     * after the four adds.
     */
    public static void addPlayerToAll(String nickname) {
        allHiddenPlayers.add(nickname);
        worldHiddenPlayers.add(nickname);
        chatHiddenPlayers.add(nickname);
        tabHiddenPlayers.add(nickname);
        saveConfigToFile();
    }

    public static void addPlayerToWorld(String nickname) {
        worldHiddenPlayers.add(nickname);
        saveConfigToFile();
    }

    public static void addPlayerToChat(String nickname) {
        chatHiddenPlayers.add(nickname);
        saveConfigToFile();
    }

    public static void addPlayerToTab(String nickname) {
        tabHiddenPlayers.add(nickname);
        saveConfigToFile();
    }

    /**
     * Clears the name from every set, whichever command hid it; a name that isn't present changes
     * nothing, but the file is still rewritten.
     */
    public static void removePlayer(String nickname) {
        allHiddenPlayers.remove(nickname);
        worldHiddenPlayers.remove(nickname);
        chatHiddenPlayers.remove(nickname);
        tabHiddenPlayers.remove(nickname);
        saveConfigToFile();
    }

    private static void saveConfigToFile() {
        JsonObject config = new JsonObject();
        // A HashSet has no fixed order, so the array order in the file can differ between saves
        // even when the contents are the same.
        config.add("all", GSON.toJsonTree(allHiddenPlayers.toArray(new String[0])));
        config.add("world", GSON.toJsonTree(worldHiddenPlayers.toArray(new String[0])));
        config.add("chat", GSON.toJsonTree(chatHiddenPlayers.toArray(new String[0])));
        config.add("tab", GSON.toJsonTree(tabHiddenPlayers.toArray(new String[0])));
        saveConfig(config);
    }
}
