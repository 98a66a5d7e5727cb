// Stand-in for Minecraft's ItemCooldownManager: ticks left per item.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> ticksLeft = new HashMap<>();

    public void method_62835(class_1799 stack, int ticks) { ticksLeft.put(stack.method_7909(), ticks); }

    public boolean isCoolingDown(class_1799 stack) { return ticksLeft.getOrDefault(stack.method_7909(), 0) > 0; }

    /**
     * Entries count down forever; Minecraft removes expired ones.
     */
    void tick() { ticksLeft.replaceAll((item, t) -> t - 1); }
}
