/*
 * Client entry point that loads the hidden-player config and registers five client commands: Hall,
 * Hchat, Hworld, Htab and Hdel. Each takes one single-word nickname, lowercases it, hands it to
 * the matching ConfigManager method and replies with a feedback line. Hdel also calls
 * refreshPlayerList, which queues a task that drops still-hidden names from the entries returned
 * by method_2880 and re-adds the one just restored. All five commands take their nickname
 * completions from PLAYER_SUGGESTIONS.
 */
package com.vellenia.hideplayer;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v1.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v1.FabricClientCommandSource;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_640;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class hideplayer implements ClientModInitializer {
    public static final String MOD_ID = "hide-player";
    /**
     * ConfigManager also logs its load and save results through this logger.
     */
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    // Провайдер для автодополнения ников
    private static final SuggestionProvider<FabricClientCommandSource> PLAYER_SUGGESTIONS = (context, builder) -> {
        // When method_1562 returns null, the builder's future completes with no suggestions.
        class_634 networkHandler = class_310.method_1551().method_1562();
        if (networkHandler == null) {
            return builder.buildFuture();
        }

        // Получаем список игроков из таб листа
        Collection<class_640> players = networkHandler.method_2880();
        for (class_640 entry : players) {
            // Names are suggested in their original case; the command handlers lowercase whatever
            // is finally typed.
            String playerName = entry.method_2966().getName();
            builder.suggest(playerName);
        }
        return builder.buildFuture();
    };

    @Override
    public void onInitializeClient() {
        LOGGER.info("Hide Player mod initialized!");
        // The config is loaded before the commands exist, so a command's save can't overwrite the
        // file with sets that haven't been loaded yet.
        ConfigManager.loadConfig();
        registerCommands();
    }

    private void registerCommands() {
        // Each literal is its own root with one required argument and no executes of its own, so
        // the bare command without a nickname is rejected as incomplete.
        ClientCommandManager.DISPATCHER.register(
                ClientCommandManager.literal("Hall")
                        .then(ClientCommandManager.argument("nickname", StringArgumentType.word())
                                .suggests(PLAYER_SUGGESTIONS)
                                .executes(context -> {
                                    // Lowercasing here keeps the stored sets lowercase, because
                                    // the ConfigManager add methods store names as given; e.g.
                                    // typing "Steve" stores and echoes "steve".
                                    String nickname = StringArgumentType.getString(context, "nickname").toLowerCase();
                                    ConfigManager.addPlayerToAll(nickname);
                                    context.getSource().sendFeedback(new class_2585("Player " + nickname + " hidden everywhere."));
                                    return Command.SINGLE_SUCCESS;
                                })
                        )
        );

        ClientCommandManager.DISPATCHER.register(
                ClientCommandManager.literal("Hchat")
                        .then(ClientCommandManager.argument("nickname", StringArgumentType.word())
                                .suggests(PLAYER_SUGGESTIONS)
                                .executes(context -> {
                                    String nickname = StringArgumentType.getString(context, "nickname").toLowerCase();
                                    ConfigManager.addPlayerToChat(nickname);
                                    context.getSource().sendFeedback(new class_2585("Player " + nickname + " hidden in chat."));
                                    return Command.SINGLE_SUCCESS;
                                })
                        )
        );

        ClientCommandManager.DISPATCHER.register(
                ClientCommandManager.literal("Hworld")
                        .then(ClientCommandManager.argument("nickname", StringArgumentType.word())
                                .suggests(PLAYER_SUGGESTIONS)
                                .executes(context -> {
                                    String nickname = StringArgumentType.getString(context, "nickname").toLowerCase();
                                    ConfigManager.addPlayerToWorld(nickname);
                                    context.getSource().sendFeedback(new class_2585("Player " + nickname + " hidden in world."));
                                    return Command.SINGLE_SUCCESS;
                                })
                        )
        );

        ClientCommandManager.DISPATCHER.register(
                ClientCommandManager.literal("Htab")
                        .then(ClientCommandManager.argument("nickname", StringArgumentType.word())
                                .suggests(PLAYER_SUGGESTIONS)
                                .executes(context -> {
                                    String nickname = StringArgumentType.getString(context, "nickname").toLowerCase();
                                    ConfigManager.addPlayerToTab(nickname);
                                    context.getSource().sendFeedback(new class_2585("Player " + nickname + " hidden in tab."));
                                    return Command.SINGLE_SUCCESS;
                                })
                        )
        );

        ClientCommandManager.DISPATCHER.register(
                ClientCommandManager.literal("Hdel")
                        .then(ClientCommandManager.argument("nickname", StringArgumentType.word())
                                .suggests(PLAYER_SUGGESTIONS)
                                .executes(context -> {
                                    // Lowercased like the add commands, so the remove matches the
                                    // stored form and restoredPlayerName reaches refreshPlayerList
                                    // already lowercase.
                                    String nickname = StringArgumentType.getString(context, "nickname").toLowerCase();
                                    ConfigManager.removePlayer(nickname); // Удаляем игрока из всех списков в ConfigManager
                                    context.getSource().sendFeedback(new class_2585("Player " + nickname + " removed from hiding."));

                                    // Вызываем принудительное обновление таб-листа
                                    refreshPlayerList(nickname);

                                    return Command.SINGLE_SUCCESS;
                                })
                        )
        );
    }
    /**
     * Only acts when networkHandler is non-null and method_2872().method_10758() returns true;
     * otherwise Hdel changes only the sets and the file.
     */
    private void refreshPlayerList(String restoredPlayerName) {
        class_634 networkHandler = class_310.method_1551().method_1562();
        if (networkHandler != null && networkHandler.method_2872().method_10758()) {
            // Получение текущего списка игроков с сервера
            Collection<class_640> serverEntries = networkHandler.method_2880();

            // The list changes are handed to execute on the object from method_1551 instead of
            // running inside the command callback.
            class_310.method_1551().execute(() -> {
                // Удаляем всех игроков из таб-листа, которые должны быть скрыты (в allHiddenPlayers и tabHiddenPlayers)
                networkHandler.method_2880().removeIf(listEntry -> {
                    String listPlayerName = listEntry.method_2966().getName().toLowerCase();
                    return ConfigManager.allHiddenPlayers.contains(listPlayerName) || ConfigManager.tabHiddenPlayers.contains(listPlayerName);
                });

                // Находим и возвращаем только игрока, которого удалили из скрытых
                for (class_640 entry : serverEntries) {
                    String playerName = entry.method_2966().getName().toLowerCase();
                    // Both sides are lowercase, so the match ignores case; e.g. an entry named
                    // "Steve" matches a restored "steve".
                    if (playerName.equals(restoredPlayerName)) {
                        // The break stops after the first matching entry, so the restored player
                        // is added at most once.
                        if (!ConfigManager.allHiddenPlayers.contains(playerName) && !ConfigManager.tabHiddenPlayers.contains(playerName)) {
                            networkHandler.method_2880().add(entry);
                            break;
                        }
                    }
                }
            });
        }
    }
}
