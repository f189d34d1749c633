// Stand-in for the game's player-list packet (class_2703): one player joining.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_2703 {
    public final GameProfile profile;

    public class_2703(GameProfile profile) {
        this.profile = profile;
    }
}
