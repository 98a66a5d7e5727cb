// Stand-in for Minecraft's Entity: a position moved by its velocity each tick, in a world.
package net.minecraft;

public class class_1297 {
    protected final class_1937 world;
    protected class_243 pos = new class_243(0, 0, 0);
    protected class_243 velocity = pos;
    protected final class_4048 size;
    public boolean field_6037, removed, sneaking, onGround;
    public float yaw, pitch;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.world = world;
        this.size = type == null ? new class_4048(0.6f, 1.8f) : type.dimensions;
    }

    public void method_5814(double x, double y, double z) { pos = new class_243(x, y, z); }

    public double method_5858(class_1297 other) { return Math.pow(pos.method_1022(other.pos), 2); }

    public class_1937 method_37908() { return world; }

    public void method_31472() { removed = true; }

    /**
     * Adds velocity to position with no collision, gravity or drag; Minecraft's base entity tick
     * does not move the entity.
     */
    public void method_5773() { pos = pos.method_1019(velocity); }

    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }

    public void method_18799(class_243 v) { velocity = v; }

    public class_243 method_18798() { return velocity; }

    public boolean method_5715() { return sneaking; }

    public class_238 method_5829() {
        double w = size.width() / 2;
        return new class_238(pos.field_1352 - w, pos.field_1351, pos.field_1350 - w, pos.field_1352 + w, pos.field_1351 + size.height(), pos.field_1350 + w);
    }

    public class_243 method_19538() { return pos; }

    public double method_23317() { return pos.field_1352; }

    public double method_23318() { return pos.field_1351; }

    public double method_23321() { return pos.field_1350; }

    // Eyes at 0.9 of the height: 1.62 for a player.
    public double method_23320() { return pos.field_1351 + size.height() * 0.9; }

    /**
     * tickDelta is ignored here, while Minecraft interpolates pitch and yaw from the previous
     * tick.
     */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch), y = Math.toRadians(yaw);
        return new class_243(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public boolean method_24828() { return onGround; }

    protected void method_5652(class_2487 nbt) {}

    protected void method_5749(class_2487 nbt) {}

    // The host's save and load of an entity's own data.
    public class_2487 saveNbt() {
        class_2487 nbt = new class_2487();
        method_5652(nbt);
        return nbt;
    }

    public void loadNbt(class_2487 nbt) { method_5749(nbt); }
}
