/*
 * After onPlayerList on class_634 finishes, removes from the shadowed field_3693 map every entry
 * whose lowercased name is in allHiddenPlayers or tabHiddenPlayers. Because it runs again on every
 * such call, a hidden name that the handler adds back is removed again.
 */
package com.vellenia.hideplayer.mixin;

import com.vellenia.hideplayer.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2703;
import net.minecraft.class_634;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class PlayerListMixin {
    @Shadow
    private Map<UUID, class_640> field_3693; // This corresponds to the player list field in ClientPlayNetworkHandler

    @Inject(method = "onPlayerList", at = @At("TAIL"))
    private void filterPlayerList(class_2703 packet, CallbackInfo ci) {
        // Собираем записи скрытых игроков
        List<class_640> toRemove = new ArrayList<>();
        // Matches are collected first and removed afterwards, because removing through the map
        // while iterating its values view could throw ConcurrentModificationException.
        for (class_640 entry : field_3693.values()) {
            String playerName = entry.method_2966().getName().toLowerCase();
            if (ConfigManager.allHiddenPlayers.contains(playerName) || ConfigManager.tabHiddenPlayers.contains(playerName)) {
                toRemove.add(entry);
            }
        }

        // Удаляем найденных игроков
        for (class_640 entry : toRemove) {
            // Removes by the UUID from method_2966().getId(), which is the map's key type; unlike
            // the chat check, a name must match exactly here, not as a substring.
            field_3693.remove(entry.method_2966().getId());
        }
    }
}
