/*
 * Drives the grapple mod through a small in-memory world. The loader's entrypoints are started
 * before any test, and each test gets a fresh world from its own JUnit instance. Players are made
 * to hold the mod's item and use it. Hooks are built and read back through their saved data under
 * the HitPos and IsSecondHook keys. Positions and velocities are checked to within 1e-6. Separate
 * tests cover registration, the renderer, firing one or two hooks, anchoring and expiry, pulling,
 * release, save and load, fall damping, client-side use and tool values.
 */
package tormevo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tormevo.entity.GrappleEdgeEntity;
import tormevo.item.GrappleEdgeItem;
import tormevo.item.GrappleHookProjectileItem;

class GrappleEdgeTest {
    static final class_1268 MAIN = class_1268.field_5808;
    static final class_1299<GrappleEdgeEntity> TYPE = GrappleEdge.GRAPPLE_EDGE_ENTITY_TYPE;
    final class_3218 world = new class_3218();

    @BeforeAll
    static void start() throws Exception {
        // start returns at once after its first call in the JVM, so entrypoints and registrations
        // happen only once.
        StandInLoader.start(EnvType.CLIENT);
    }

    static <T extends class_1657> T holding(T player) {
        // Slot 0 is the main hand, which is the slot MAIN reads in useItem.
        player.hands[0] = new class_1799(GrappleEdge.GRAPPLE_EDGE_ITEM);
        // Spawning the holder first keeps it at index 0 of the entity list, which tests rely on
        // when they take index 1 or the last entry as a newly fired hook.
        player.method_37908().method_8649(player);
        return player;
    }

    class_3222 user() {
        return holding(new class_3222(world));
    }

    // A hook in this world, anchored and marked second as the mod reads them from NBT.
    GrappleEdgeEntity hook(class_3222 owner, class_2338 anchor, boolean second) {
        GrappleEdgeEntity hook = new GrappleEdgeEntity(world, owner);
        class_2487 nbt = new class_2487();
        // The anchor is stored in the block position's packed long form; with no anchor the key is
        // left out entirely.
        if (anchor != null) nbt.method_10544("HitPos", anchor.method_10063());
        nbt.method_10556("IsSecondHook", second);
        hook.loadNbt(nbt);
        world.method_8649(hook);
        return hook;
    }

    static class_2338 anchor(GrappleEdgeEntity hook) {
        // Gives null when the saved data has no HitPos, which is how the tests tell that a hook is
        // unanchored.
        return hook.saveNbt().method_10537("HitPos").map(class_2338::method_10092).orElse(null);
    }

    static GrappleEdgeEntity last(class_1937 world) {
        // Entities are kept in spawn order, so the last entry is the most recently spawned.
        return (GrappleEdgeEntity) world.entities.get(world.entities.size() - 1);
    }

    static void near(class_243 v, double x, double y, double z) {
        assertArrayEquals(new double[] {x, y, z}, new double[] {v.field_1352, v.field_1351, v.field_1350}, 1e-6);
    }

    @Test
    void load() {
        // The item and the entity type are both registered under the id tormevo in the mod's
        // namespace.
        class_1792 item = class_7923.field_41178.get(class_2960.method_60655(GrappleEdge.MOD_ID, "tormevo"));
        class_1792 projectile = class_7923.field_41178.get(class_2960.method_60655(GrappleEdge.MOD_ID, "grapple_hook_projectile"));
        assertTrue(item instanceof GrappleEdgeItem && projectile instanceof GrappleHookProjectileItem);
        // Both items stack to one; the tool values are the material, 6.0 and −2.4.
        assertEquals(List.of(1, 1, class_9886.field_52590, 6.0f, -2.4f), List.of(item.settings.maxCount,
                projectile.settings.maxCount, item.settings.material, item.settings.attackDamage, item.settings.attackSpeed));
        assertSame(TYPE, class_7923.field_41177.get(class_2960.method_60655(GrappleEdge.MOD_ID, "tormevo")));
        // A 0.25 by 0.25 box, tracking range 64 and update rate 10, all written through the entity
        // type builder.
        assertEquals(List.of(class_1311.field_17715, new class_4048(0.25f, 0.25f), 64, 10),
                List.of(TYPE.spawnGroup, TYPE.dimensions, TYPE.trackRange, TYPE.updateRate));
        assertNotNull(TYPE.factory.create(TYPE, world));
        // The tab listener adds the grapple item and nothing else.
        assertEquals(List.of(item), ItemGroupEvents.collect(class_7706.field_40202));
    }

    @Test
    void client() {
        class_953 renderer = (class_953) EntityRendererRegistry.FACTORIES.get(TYPE).create(new class_5617.class_5618());
        // The renderer draws the hook as a stack of the projectile item.
        assertSame(GrappleEdge.GRAPPLE_HOOK_PROJECTILE_ITEM, renderer.draw(new GrappleEdgeEntity(world, 0, 0, 0)).method_7909());
    }

    @Test
    void fireOneHook() {
        class_3222 user = user(), other = user();
        user.method_5814(1, 2, 3);
        // Yaw 90 with pitch 0 gives a look vector of (-1, 0, 0), which the expected velocity below
        // scales by 2.5.
        user.yaw = 90;
        // One hook the user already owns and one owned by another player, so the test can show
        // that firing removes only the user's own old hook.
        GrappleEdgeEntity old = hook(user, null, false), others = hook(other, null, false);
        assertEquals(class_1269.field_5812, user.useItem(MAIN));
        assertTrue(old.removed && !others.removed);
        GrappleEdgeEntity hook = last(world);
        // The hook starts 0.1 below the eyes: feet at y 2 plus 1.8 × 0.9 = 1.62 puts the eyes at
        // 3.62, hence 3.52.
        near(hook.method_19538(), 1, 3.52, 3);
        near(hook.method_18798(), -2.5, 0, 0);
        assertTrue(hook.method_24921() == user && !hook.isSecondHook());
        // Exactly one sound, recorded at the user's feet position rather than at the hook.
        assertEquals(List.of(List.of(1.0, 2.0, 3.0, class_3417.field_15187, class_3419.field_15248)), world.sounds);
        // An immediate second use is refused by the cooldown check in useItem.
        assertEquals(class_1269.PASS, user.useItem(MAIN));
        // Each world tick also ticks the player, which counts its cooldown down, so after ten
        // ticks the item fires again.
        for (int tick = 0; tick < 10; tick++) world.tick();
        assertEquals(class_1269.field_5812, user.useItem(MAIN));
    }

    @Test
    void fireTwoHooks() {
        class_3222 user = user();
        user.sneaking = true;
        user.useItem(MAIN);
        // Each hook turns 20 degrees off the look direction, which is +z at yaw 0. That gives
        // 2.5·sin 20° ≈ 0.855 sideways and 2.5·cos 20° ≈ 2.349 forward.
        double sin = 2.5 * Math.sin(Math.toRadians(20)), cos = 2.5 * Math.cos(Math.toRadians(20));
        // Index 0 is the user, so index 1 is the first hook and the last entity is the second
        // hook.
        GrappleEdgeEntity first = (GrappleEdgeEntity) world.entities.get(1), second = last(world);
        near(first.method_18798(), -sin, 0, cos);
        near(second.method_18798(), sin, 0, cos);
        assertTrue(!first.isSecondHook() && second.isSecondHook());
        // The hooks start about 1.52 up and reach z 10 between ticks 4 and 5, when they are 3.4 to
        // 4.3 blocks to either side. The eleven-block row at y 1 is therefore wide enough to catch
        // both.
        for (int x = -5; x <= 5; x++) world.blocks.put(new class_2338(x, 1, 10), new class_2680());
        for (int tick = 0; tick < 6; tick++) world.tick();
        // Holding sneak since firing has not released the hooks, and the pull has already moved
        // the user forward.
        assertTrue(world.entities.containsAll(List.of(first, second)) && user.method_23321() > 1);
        // One tick without sneaking, then one with it: the fresh sneak, not the held one, releases
        // both hooks and leaves only the user.
        user.sneaking = false;
        world.tick();
        user.sneaking = true;
        world.tick();
        assertEquals(List.of(user), world.entities);
    }

    @Test
    void anchorAndExpiry() {
        // The block lies straight ahead of a user at the origin facing +z, in the hook's path.
        world.blocks.put(new class_2338(0, 1, 10), new class_2680());
        class_3222 user = user();
        user.useItem(MAIN);
        GrappleEdgeEntity hook = last(world);
        // An anchored hook survives 200 ticks and is gone on the 201st, and by then it has pulled
        // the user past z 5.
        for (int tick = 0; tick < 200; tick++) world.tick();
        assertEquals(new class_2338(0, 1, 10), anchor(hook));
        assertTrue(world.entities.contains(hook) && user.method_23321() > 5);
        world.tick();
        assertFalse(world.entities.contains(hook));

        // A world with no blocks, where the hook can never anchor.
        class_3218 air = new class_3218();
        holding(new class_3222(air)).useItem(MAIN);
        hook = last(air);
        // An unanchored hook lasts 19 ticks and goes on the 20th. 20 ticks at 2.5 blocks per tick
        // is 50 blocks, the MaxRange default that saveAndLoad reads back.
        for (int tick = 0; tick < 19; tick++) air.tick();
        assertTrue(air.entities.contains(hook));
        air.tick();
        assertFalse(air.entities.contains(hook));
        assertNull(anchor(hook));
    }

    @Test
    void pull() {
        class_3222 user = user();
        // The anchor block (0, 0, 10) has its centre at (0.5, 0.5, 10.5), exactly 10 blocks ahead
        // of this position along z alone.
        user.method_5814(0.5, 0.5, 0.5);
        // Ticking the hook directly sets the owner's velocity without moving the owner, who is
        // never ticked here, so every pull below starts from the same spot.
        hook(user, new class_2338(0, 0, 10), false).method_5773();
        near(user.method_18798(), 0, 0.1, 1.5);
        assertTrue(user.field_6037);
        // A nearer anchor, with its centre 4 blocks ahead, gives a slower pull of 0.4. The 0.1
        // upward part is the same in every case here, although the anchor centre is level with the
        // user.
        hook(user, new class_2338(0, 0, 4), false).method_5773();
        near(user.method_18798(), 0, 0.1, 0.4);

        // Cleared so that the single-hook cases above take no part in the two-hook pull.
        world.entities.clear();
        GrappleEdgeEntity first = hook(user, new class_2338(-10, 0, 10), false);
        GrappleEdgeEntity second = hook(user, new class_2338(10, 0, 10), true);
        // Only the second hook is ticked. The two anchor centres average to (0.5, 0.5, 10.5), the
        // same target as the single anchor above, and the velocity matches it.
        second.method_5773();
        near(user.method_18798(), 0, 0.1, 1.5);
        // method_31472 only flags the first hook, which stays in the list. The second hook then
        // pulls toward its own anchor, 10 blocks off on both x and z, giving 1.5 on each.
        first.method_31472();
        second.method_5773();
        near(user.method_18798(), 1.5, 0.1, 1.5);
    }

    @Test
    void release() {
        class_3222 user = user();
        GrappleEdgeEntity pulling = hook(user, new class_2338(0, 0, 10), false);
        // An unanchored second hook of the same user, plus a hook owned by another player.
        GrappleEdgeEntity mine = hook(user, null, true), others = hook(user(), null, false);
        user.sneaking = true;
        // Sneaking while one hook pulls removes every hook of that user, anchored or not, and
        // leaves other players' hooks alone.
        pulling.method_5773();
        assertTrue(pulling.removed && mine.removed && !others.removed);
    }

    @Test
    void saveAndLoad() {
        // y −4 checks that the packed form keeps the sign: the low 12 bits hold 4092, and the
        // decode's shift pair turns them back into −4.
        class_2487 nbt = hook(user(), new class_2338(3, -4, 5), true).saveNbt();
        // MaxRange is set only on the saved data, to show that loading reads it.
        nbt.method_10569("MaxRange", 7);
        GrappleEdgeEntity loaded = TYPE.factory.create(TYPE, world), empty = TYPE.factory.create(TYPE, world);
        loaded.loadNbt(nbt);
        assertEquals(new class_2338(3, -4, 5), anchor(loaded));
        assertTrue(loaded.isSecondHook());
        assertEquals(7, loaded.saveNbt().method_10550("MaxRange").get());
        // Loading data without MaxRange resets it to 50 rather than keeping the 7 just loaded.
        loaded.loadNbt(new class_2487());
        assertEquals(50, loaded.saveNbt().method_10550("MaxRange").get());
        empty.loadNbt(new class_2487());
        assertNull(anchor(empty));
    }

    @Test
    void fallDamping() {
        // The entity order is player, grounded, bare, which matches the order of the expected
        // lists below.
        class_3222 player = user(), grounded = user(), bare = new class_3222(world);
        // The grapple moves to the off hand and the main hand gets bare's empty stack, so holding
        // the item in the off hand is enough.
        player.hands[1] = player.hands[0];
        player.hands[0] = bare.hands[0];
        grounded.onGround = true;
        world.method_8649(bare);
        for (class_1297 p : world.entities) p.method_18800(0, -1, 0);
        // Only the airborne holder is damped, by 0.95 a tick: −1 × 0.95 = −0.95, then × 0.95 =
        // −0.9025. The others keep −1 because entity ticks here add no gravity.
        for (double y : new double[] {-0.95, -0.9025}) {
            world.tick();
            assertEquals(List.of(y, -1.0, -1.0), world.entities.stream().map(p -> p.method_18798().field_1351).toList());
        }
        assertTrue(player.field_6037);
        // A slower fall of 0.5 a tick is left unchanged.
        player.method_18800(0, -0.5, 0);
        player.method_5773();
        assertEquals(-0.5, player.method_18798().field_1351);
    }

    @Test
    void clientWorldPaths() {
        // true marks this world as client-side.
        class_1937 client = new class_1937(true);
        client.blocks.put(new class_2338(0, 1, 3), new class_2680());
        class_1657 player = holding(new class_1657(client));
        // Both uses succeed, so no cooldown is set, yet no hook is spawned and no sound is
        // recorded; the player stays the only entity.
        assertEquals(class_1269.field_5812, player.useItem(MAIN));
        assertEquals(class_1269.field_5812, player.useItem(MAIN));
        assertTrue(client.entities.size() == 1 && client.sounds.isEmpty());
        // A hook spawned by hand, flying along +z toward the block at z 3.
        GrappleEdgeEntity hook = new GrappleEdgeEntity(client, player);
        hook.method_18800(0, 0, 1);
        client.method_8649(hook);
        player.method_18800(0, -1, 0);
        // 201 ticks is past the life of the anchored hook in anchorAndExpiry. This hook still
        // neither anchors nor goes, and the holding player's fall is not damped.
        for (int tick = 0; tick < 201; tick++) client.tick();
        assertEquals(-1, player.method_18798().field_1351);
        assertTrue(anchor(hook) == null && !hook.removed);
    }

    @Test
    void tool() {
        class_1792 item = GrappleEdge.GRAPPLE_EDGE_ITEM;
        class_1799 stack = item.method_7854();
        // Against the base item, the first answer stays false, the second is true where the base
        // gives false, and the third is 8.0 where the base gives 1.0.
        assertEquals(List.of(item, false, true, 8.0f), List.of(stack.method_7909(), item.method_7886(stack),
                item.method_58405(stack, new class_2680()), item.method_58404(stack, new class_2680())));
    }
}
