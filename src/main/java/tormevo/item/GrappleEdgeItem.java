/*
 * A held item that, when used on the server, first removes the user's existing hooks and then
 * fires one GrappleEdgeEntity along the look vector. When the user is sneaking, it fires two hooks
 * instead, turned 20 degrees to either side. The hook turned by minus 20 degrees is flagged as
 * second, so once both are anchored it pulls toward their midpoint. The constructor passes fixed
 * damage and attack-speed values into method_66333, and the remaining overrides set drop and
 * mining behavior.
 */
package tormevo.item;

import tormevo.entity.GrappleEdgeEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9886;

// 아이템 클래스 정의
public class GrappleEdgeItem extends class_1792 {

    private static final float EXTRA_DAMAGE = 6.0f;
    private static final float ATTACK_SPEED = -2.4f;

    /**
     * The settings arriving from GrappleEdge's registerItem already carry the registry key and
     * method_7889(1). Here EXTRA_DAMAGE and ATTACK_SPEED are added before the parent constructor
     * runs.
     */
    public GrappleEdgeItem(class_1792.class_1793 settings) {
        super(settings.method_66333(class_9886.field_52590, EXTRA_DAMAGE, ATTACK_SPEED));
    }

    // 아이템 반짝임 효과를 끔
    @Override
    public boolean method_7886(class_1799 stack) {
        return false;
    }

    // 기본 ItemStack 반환
    @Override
    public class_1799 method_7854() {
        return new class_1799(this);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 itemStack = user.method_5998(hand);

        // Hooks are spawned only on the server. The client skips this block but returns the same
        // field_5812 result.
        if (!world.field_9236) {

            // The sneak state is read before any hook exists. Each hook's constructor records the
            // same state in sneakHeld, so holding this sneak does not cancel the shot.
            boolean isDualHook = user.method_5715();

            if (world instanceof class_3218 serverWorld) {
                // Clearing the user's hooks inside a box grown by 50 means a new shot replaces the
                // old ones rather than adding to them. Hooks outside that box are left alone.
                serverWorld.method_8390(
                        GrappleEdgeEntity.class,
                        user.method_5829().method_1014(50.0D),
                        (GrappleEdgeEntity e) -> e.method_24921() == user
                ).forEach(class_1297::method_31472);
            }

            // Both hooks get the same 2.5 speed factor. rotateAroundY keeps the y part and the
            // horizontal length, so only the heading differs between them.
            if (isDualHook) {
                class_243 centerDirection = user.method_5828(1.0F);
                double speed = 2.5;
                double angleRadians = Math.toRadians(20); // 20도씩 양쪽으로

                class_243 leftDirection = rotateAroundY(centerDirection, angleRadians);
                GrappleEdgeEntity leftHook = new GrappleEdgeEntity(world, user);
                leftHook.setIsSecondHook(false);
                leftHook.method_18800(
                        leftDirection.field_1352 * speed,
                        leftDirection.field_1351 * speed,
                        leftDirection.field_1350 * speed
                );
                world.method_8649(leftHook);

                class_243 rightDirection = rotateAroundY(centerDirection, -angleRadians);
                GrappleEdgeEntity rightHook = new GrappleEdgeEntity(world, user);
                // Only this hook is flagged second, so only it looks for leftHook as its first
                // hook.
                rightHook.setIsSecondHook(true);
                rightHook.method_18800(
                        rightDirection.field_1352 * speed,
                        rightDirection.field_1351 * speed,
                        rightDirection.field_1350 * speed
                );
                world.method_8649(rightHook);

            } else {
                GrappleEdgeEntity hook = new GrappleEdgeEntity(world, user);
                hook.setIsSecondHook(false);

                class_243 lookDirection = user.method_5828(1.0F);
                double speed = 2.5;

                hook.method_18800(
                        lookDirection.field_1352 * speed,
                        lookDirection.field_1351 * speed,
                        lookDirection.field_1350 * speed
                );

                world.method_8649(hook);
            }

            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_15187,
                    class_3419.field_15248, 1.0f, 1.0f);

            // 쿨다운
            user.method_7357().method_62835(
                    itemStack,
                    10
            );
        }

        return class_1269.field_5812;
    }

    /**
     * Rotates the x and z parts by the angle and leaves y unchanged. Example: (0,0,1) at 20
     * degrees gives x = -sin 20 ≈ -0.342 and z = cos 20 ≈ 0.940.
     */
    private class_243 rotateAroundY(class_243 vector, double angleRadians) {
        double cos = Math.cos(angleRadians);
        double sin = Math.sin(angleRadians);

        double newX = vector.field_1352 * cos - vector.field_1350 * sin;
        double newZ = vector.field_1352 * sin + vector.field_1350 * cos;

        return new class_243(newX, vector.field_1351, newZ);
    }

    // 모든 블록에서 드롭이 나오도록 설정
    @Override
    public boolean method_58405(class_1799 stack, class_2680 state) {
        return true;
    }

    // 채굴 속도를 8로 설정
    @Override
    public float method_58404(class_1799 stack, class_2680 state) {
        return 8.0f;
    }
}
