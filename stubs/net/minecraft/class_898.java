// Stand-in for the game's entity render dispatcher (class_898): an entity is drawn unless a handler answers.
package net.minecraft;

import net.minecraft.client.main.Main;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class class_898 {
    public boolean shouldRender(class_1297 entity, class_4604 frustum, double x, double y, double z) {
        CallbackInfoReturnable<Boolean> callback = Main.inject(this, "shouldRender", "HEAD", new CallbackInfoReturnable<>("shouldRender", true), entity, frustum, x, y, z);
        return callback.isCancelled() ? callback.getReturnValue() : true;
    }
}
