// Stand-in for Fabric API's ItemGroupEvents: listeners per tab, run when the host collects a tab.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_1761;
import net.minecraft.class_1935;
import net.minecraft.class_5321;

public class ItemGroupEvents {
    private static final Map<class_5321<class_1761>, Event> EVENTS = new HashMap<>();

    public static Event modifyEntriesEvent(class_5321<class_1761> key) {
        return EVENTS.computeIfAbsent(key, k -> new Event());
    }

    /**
     * Runs listeners at once into a new list; Fabric runs them when the game fills the tab.
     */
    public static List<class_1935> collect(class_5321<class_1761> key) {
        List<class_1935> items = new ArrayList<>();
        modifyEntriesEvent(key).forEach(listener -> listener.accept(items::add));
        return items;
    }

    public static class Event extends ArrayList<Consumer<class_1761.class_7704>> {
        public void register(Consumer<class_1761.class_7704> listener) { add(listener); }
    }
}
