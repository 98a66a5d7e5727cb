// Stand-in for Minecraft's PlayerEntity: item use checks the cooldown first; tick counts it down.
package net.minecraft;

public class class_1657 extends class_1309 {
    private final class_1796 cooldowns = new class_1796();

    public class_1657(class_1937 world) { super(null, world); }

    public class_1796 method_7357() { return cooldowns; }

    @Override
    public void method_5773() {
        super.method_5773();
        cooldowns.tick();
    }

    public class_1269 useItem(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (cooldowns.isCoolingDown(stack)) return class_1269.PASS;
        return stack.method_7909().method_7836(world, this, hand);
    }
}
