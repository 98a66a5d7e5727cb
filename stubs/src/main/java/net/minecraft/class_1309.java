// Stand-in for Minecraft's LivingEntity: an entity with two hands.
package net.minecraft;

public class class_1309 extends class_1297 {
    public final class_1799[] hands = {new class_1799(null), new class_1799(null)};

    public class_1309(class_1299<?> type, class_1937 world) { super(type, world); }

    public class_1799 method_5998(class_1268 hand) { return hands[hand.ordinal()]; }
}
