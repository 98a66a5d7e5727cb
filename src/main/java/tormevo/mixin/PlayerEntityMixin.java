/*
 * Scales the player's second velocity component by 0.95 in method_5773 while either hand holds a
 * GrappleEdgeItem, that component is below -0.5 and method_24828 is false.
 */
package tormevo.mixin;

import tormevo.item.GrappleEdgeItem;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public class PlayerEntityMixin {

    /**
     * At HEAD, the damping runs before the rest of each method_5773 call.
     */
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void grapple_edge$onPlayerTick(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        // Returns early when the world's field_9236 is true.
        if (player.method_37908().field_9236) return;

        class_1799 mainHand = player.method_5998(class_1268.field_5808);
        class_1799 offHand = player.method_5998(class_1268.field_5810);

        // Either hand is enough, and holding one in both hands still damps only once.
        boolean holdingGrapple = mainHand.method_7909() instanceof GrappleEdgeItem
            || offHand.method_7909() instanceof GrappleEdgeItem;

        // Damp a fast fall while a grapple is held and push the new velocity to the client
        if (holdingGrapple && player.method_18798().field_1351 < -0.5 && !player.method_24828()) {
            // Example: -1.0 becomes -0.95, while the 1.0 factors keep the other two components
            // unchanged.
            player.method_18799(player.method_18798().method_18805(1.0, 0.95, 1.0));
            player.field_6037 = true;
        }
    }
}
