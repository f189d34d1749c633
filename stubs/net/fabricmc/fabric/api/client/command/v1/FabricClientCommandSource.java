// Stand-in for Fabric API's FabricClientCommandSource: feedback is printed for the user.
package net.fabricmc.fabric.api.client.command.v1;

import net.minecraft.class_2561;

public class FabricClientCommandSource {
    public void sendFeedback(class_2561 message) {
        System.out.println(message.method_10851());
    }
}
