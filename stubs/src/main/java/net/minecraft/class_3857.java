// Stand-in for Minecraft's ThrownItemEntity: flies by its velocity and stops at the first block
// on its path, calling method_7488 with that block hit.
package net.minecraft;

public abstract class class_3857 extends class_1297 implements class_3856 {
    private class_1297 owner;
    private boolean stopped;

    public class_3857(class_1299<? extends class_3857> type, class_1937 world) { super(type, world); }

    protected abstract class_1792 method_16942();

    public void method_7432(class_1297 owner) { this.owner = owner; }

    public class_1297 method_24921() { return owner; }

    protected void method_7488(class_239 hitResult) {}

    public class_1799 method_7495() { return new class_1799(method_16942()); }

    @Override
    public void method_5773() {
        if (stopped) return;
        // Unlike Minecraft, no gravity, drag or entity hits: it checks the path in 0.05-block
        // steps and freezes at the first listed block.
        int steps = (int) Math.ceil(velocity.method_1022(new class_243(0, 0, 0)) / 0.05);
        for (int i = 1; i <= steps; i++) {
            class_243 at = pos.method_1019(velocity.method_1021((double) i / steps));
            class_2338 block = new class_2338((int) Math.floor(at.field_1352), (int) Math.floor(at.field_1351), (int) Math.floor(at.field_1350));
            if (world.blocks.containsKey(block)) {
                stopped = true;
                pos = at;
                velocity = new class_243(0, 0, 0);
                method_7488(new class_3965(block));
                return;
            }
        }
        super.method_5773();
    }
}
