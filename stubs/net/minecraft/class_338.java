// Stand-in for the game's chat display (class_338): a message that is shown is printed.
package net.minecraft;

import net.minecraft.client.main.Main;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class class_338 {
    public void addMessage(class_2561 message, int messageId) {
        if (Main.inject(this, "addMessage", "HEAD", new CallbackInfo("addMessage", true), message, messageId).isCancelled()) {
            return;
        }
        System.out.println("[Chat] " + message.method_10851());
    }
}
