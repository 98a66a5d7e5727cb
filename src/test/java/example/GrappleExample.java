/*
 * Starts the mod's client entrypoints, puts a player holding the grapple item into a world with a
 * single block, and uses the item twice in a row, printing both results. It then runs twelve world
 * ticks. On each tick where the hook's saved data holds an anchor, it prints that anchor with the
 * player's position and velocity.
 */
package example;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.*;

import tormevo.GrappleEdge;

/** Fires the grapple at a block 20 blocks ahead on the stand-in host and follows the pull. */
public class GrappleExample {
    public static void main(String[] args) throws Exception {
        StandInLoader.start(EnvType.CLIENT);
        class_3218 world = new class_3218();
        world.blocks.put(new class_2338(0, 65, 20), new class_2680());
        class_3222 player = new class_3222(world);
        player.method_5814(0.5, 64, 0.5);
        player.hands[0] = new class_1799(GrappleEdge.GRAPPLE_EDGE_ITEM);
        world.method_8649(player);
        System.out.println("use: " + player.useItem(class_1268.field_5808) + ", again at once: " + player.useItem(class_1268.field_5808));
        // The player was spawned first, so index 1 is the first entity the item use spawned.
        class_1297 hook = world.entities.get(1);
        for (int tick = 1; tick <= 12; tick++) {
            world.tick();
            hook.saveNbt().method_10537("HitPos").map(class_2338::method_10092).ifPresent(anchor -> System.out.println(
                    "hook anchored on " + anchor + "; player at " + player.method_19538() + ", velocity " + player.method_18798()));
        }
    }
}
