// Stand-in for Minecraft's World: holds blocks and entities, ticks them and drops removed ones.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 {
    public final boolean field_9236;
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final List<List<Object>> sounds = new ArrayList<>();

    public class_1937(boolean isClient) { field_9236 = isClient; }

    /**
     * Always accepts, with no chunk or duplicate check.
     */
    public boolean method_8649(class_1297 entity) { return entities.add(entity); }

    /**
     * Records the sound instead of playing it, ignoring the excluded player, volume and pitch.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(List.of(x, y, z, sound, category));
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (!e.removed && type.isInstance(e) && box.intersects(e.method_5829()) && predicate.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public void tick() {
        for (class_1297 e : new ArrayList<>(entities)) {
            if (!e.removed) e.method_5773();
        }
        entities.removeIf(e -> e.removed);
    }
}
