package com.vellenia.hideplayer.mixin;

import com.vellenia.hideplayer.ConfigManager;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_4604;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_898.class)
public class EntityRenderMixin {
    /**
     * Runs before the renderer decides whether to draw an entity and answers false for a player
     * whose lowercased name is in "all" or "world", so that player is not drawn.
     */
    @Inject(method = "shouldRender", at = @At("HEAD"), cancellable = true)
    private void onShouldRender(class_1297 entity, class_4604 frustum, double x, double y, double z, CallbackInfoReturnable<Boolean> cir) {
        if (entity instanceof class_1657 player) {
            String playerName = player.method_7334().getName().toLowerCase();
            if (ConfigManager.allHiddenPlayers.contains(playerName) || ConfigManager.worldHiddenPlayers.contains(playerName)) {
                cir.setReturnValue(false);
            }
        }
    }
}
