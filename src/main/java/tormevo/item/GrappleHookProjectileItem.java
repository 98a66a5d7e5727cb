/*
 * A plain item with no behavior of its own, returned by GrappleEdgeEntity.method_16942.
 */
package tormevo.item;

import net.minecraft.class_1792;

public class GrappleHookProjectileItem extends class_1792 {
    public GrappleHookProjectileItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
