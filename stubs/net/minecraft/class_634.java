// Stand-in for the game's network handler (class_634): the tab list, keyed by profile id, and its connection.
package net.minecraft;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.main.Main;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class class_634 {
    private final Map<UUID, class_640> field_3693 = new LinkedHashMap<>();
    private final class_2535 connection = new class_2535();

    public void onPlayerList(class_2703 packet) {
        field_3693.put(packet.profile.getId(), new class_640(packet.profile));
        Main.inject(this, "onPlayerList", "TAIL", new CallbackInfo("onPlayerList", false), packet);
    }

    /** The tab list's entries, live: removing from it or adding to it changes the list. */
    public Collection<class_640> method_2880() {
        return new AbstractCollection<>() {
            public Iterator<class_640> iterator() {
                return field_3693.values().iterator();
            }

            public int size() {
                return field_3693.size();
            }

            public boolean add(class_640 entry) {
                return field_3693.put(entry.method_2966().getId(), entry) != entry;
            }
        };
    }

    public class_2535 method_2872() {
        return connection;
    }
}
