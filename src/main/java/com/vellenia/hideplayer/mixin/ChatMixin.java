/*
 * Runs at the start of addMessage on class_338 and cancels the call, so the message is never
 * added. It cancels when the lowercased text from method_10851 contains a nickname in
 * allHiddenPlayers or chatHiddenPlayers, or when the local player's own lowercased name is in
 * either set.
 */
package com.vellenia.hideplayer.mixin;

import com.vellenia.hideplayer.ConfigManager;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public class ChatMixin {
    @Inject(method = "addMessage(Lnet/minecraft/text/Text;I)V", at = @At("HEAD"), cancellable = true)
    private void onAddMessage(class_2561 message, int messageId, CallbackInfo ci) {
        // Matching is a substring test on lowercased text, so a hidden name "al" also drops
        // messages containing "alex" or "final".
        String messageText = message.method_10851().toLowerCase();

        // Получаем имя локального игрока
        String localPlayerName = class_310.method_1551().field_1724 != null ? class_310.method_1551().field_1724.method_7334().getName().toLowerCase() : "";

        // Check in allHiddenPlayers
        for (String player : ConfigManager.allHiddenPlayers) {
            // The first match cancels and returns, so the chat-set loop runs only when no name
            // from allHiddenPlayers matched.
            if (messageText.contains(player) || localPlayerName.equals(player)) {
                ci.cancel();
                return;
            }
        }

        // Check in chatHiddenPlayers
        for (String player : ConfigManager.chatHiddenPlayers) {
            if (messageText.contains(player) || localPlayerName.equals(player)) {
                ci.cancel();
                return;
            }
        }
    }
}
