/*
 * A hook projectile that anchors itself where it strikes a block and then, on later server-side
 * calls to method_5773, drags its class_3222 owner toward that anchor. method_7488 records hitPos,
 * and method_5773 applies the owner range and age limits before handing off to continuePulling,
 * which sets the owner's velocity through pullToSinglePoint. A hook flagged as second uses
 * findFirstHook to locate the same owner's anchored first hook and pulls toward the midpoint
 * between the two anchors. Sneaking anew after launch removes all of that owner's hooks nearby.
 * hitPos, maxRange and the second-hook flag survive NBT save and load.
 */
package tormevo.entity;

import tormevo.GrappleEdge;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3857;
import net.minecraft.class_3965;

public class GrappleEdgeEntity extends class_3857 {

    /**
     * Set by GrappleEdgeItem only on the right-hand hook of a dual shot. continuePulling reads it
     * to choose between the midpoint and this hook's own anchor, and findFirstHook uses it to
     * exclude second hooks.
     */
    private boolean isSecondHook = false;
    /**
     * Used only in squared or box form. An unanchored hook is limited to maxRange squared, an
     * anchored one to (maxRange + 10) squared, which is 60 * 60 = 3600 at the default.
     * findFirstHook also grows its search box by maxRange. On load it defaults to 50 when absent.
     */
    private int maxRange = 50; // 플레이어 기준 최대 50블럭
    /**
     * Stays null until method_7488 sees a block hit. Once set, the looser anchored limit applies
     * and pulling is enabled.
     */
    private class_2338 hitPos = null;
    private int ticksAlive = 0;
    // Sneaking lets go, but not the sneak that fired the hooks.
    private boolean sneakHeld = false;

    /**
     * Matches the GrappleEdgeEntity::new factory passed to the entity-type builder in GrappleEdge.
     */
    public GrappleEdgeEntity(class_1299<? extends class_3857> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * The owner's current sneak state is copied into sneakHeld, so the same sneak that triggered a
     * dual shot in GrappleEdgeItem does not release the hooks right away. The spawn height is 0.1
     * below the owner's method_23320 value.
     */
    public GrappleEdgeEntity(class_1937 world, class_1309 owner) {
        super(GrappleEdge.GRAPPLE_EDGE_ENTITY_TYPE, world);
        this.method_7432(owner);
        this.sneakHeld = owner.method_5715();
        this.method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
    }

    /**
     * This constructor sets no owner, so both owner-dependent blocks in method_5773, the limits
     * and the pull, are skipped for this hook.
     */
    public GrappleEdgeEntity(class_1937 world, double x, double y, double z) {
        super(GrappleEdge.GRAPPLE_EDGE_ENTITY_TYPE, world);
        this.method_5814(x, y, z);
    }

    public void setIsSecondHook(boolean isSecond) {
        this.isSecondHook = isSecond;
    }

    public boolean isSecondHook() {
        return this.isSecondHook;
    }

    /**
     * Reports the plain item registered in GrappleEdge as this projectile's item.
     */
    @Override
    protected class_1792 method_16942() {
        return GrappleEdge.GRAPPLE_HOOK_PROJECTILE_ITEM;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        this.ticksAlive++;

        if (this.method_24921() instanceof class_1309 owner) {
            // 거리 제한 검사(최대 사거리를 넘어가면 파괴)
            double distance = this.method_5858(owner);
            // An unanchored hook is removed past 50 blocks (50*50 = 2500), any hook after 200 ticks.
            // The method returns on the client too, so the client copy stops ticking logic.
            if ((hitPos == null && distance > maxRange * maxRange) || ticksAlive > 200) {
                if (!this.method_37908().field_9236) {
                    this.method_31472();
                }
                return;
            }
        }

        // 줄 길이 유지(갈고리가 박혀있는 상태라면, 플레이어가 너무 멀리 나오지 못하게 당겨줌...)
        if (!this.method_37908().field_9236 && hitPos != null && this.method_24921() instanceof class_3222 player) {
            // Only an anchored hook owned by a class_3222 reaches this point, and only on the
            // server. Past the anchored leash, for example 61 blocks at the default maxRange, the
            // hook is removed before any pull is applied.
            double distanceToPlayer = this.method_5858(player);
            if (distanceToPlayer > (maxRange + 10) * (maxRange + 10)) {
                this.method_31472();
                return;
            }

            // Runs on every server pass while the hook is anchored, so the owner's velocity is
            // overwritten again on each call.
            continuePulling(player);
        }
    }

    @Override
    protected void method_7488(class_239 hitResult) {
        // Anchoring happens only on the server, so on the client hitPos stays null.
        if (this.method_37908().field_9236) return;

        // Only block hits anchor the hook. Any other result leaves hitPos null, and the hook keeps
        // flying until the distance or age limit removes it.
        if (hitResult.method_17783() == class_239.class_240.field_1332) {
            class_3965 blockHit = (class_3965) hitResult;
            this.hitPos = blockHit.method_17777();

            if (this.method_24921() instanceof class_3222 player) {
                pullPlayerToLocation(player);
            }
        }
    }

    private void pullPlayerToLocation(class_3222 player) {
        if (hitPos == null) return;
        if (isSecondHook()) {
            pullToMidpoint(player);
        }
    }
    /**
     * The result is the unit direction from the player to the target, scaled by a strength derived
     * from the distance. Examples: at 20 blocks, 20 * 0.15 = 3.0 is capped to 2.5; at 10 blocks
     * the strength is 1.5. At exactly 5 blocks the else branch gives 0.5, and at 2 blocks 0.2 is
     * raised to the 0.3 floor.
     */
    private void pullToSinglePoint(class_3222 player, class_243 targetPos) {
        class_243 playerPos = player.method_19538();
        class_243 direction = targetPos.method_1020(playerPos).method_1029();
        double distance = playerPos.method_1022(targetPos);
        
        // shift 누르면 갈고리 끌기 캔슬
        if (player.method_5715() && !sneakHeld) {
            this.method_31472();
            return;
        }
        
        // 거리에 따라 속도 조절 (멀면 빠르게, 가까우면 천천히)
        double pullStrength;
        if (distance > 5.0) {
            pullStrength = Math.min(distance * 0.15, 2.5); // 멀면 빠르게
        } else {
            pullStrength = Math.max(distance * 0.1, 0.3); // 가까우면 천천히 + 최소 속도
        }
        
        class_243 velocity = direction.method_1021(pullStrength);

        // 위로 살짝 안 밀리게 하려고 했는데, 아래로 너무 오래 가는 경향 있음. 그래서 따로 y값 +0.1
        player.method_18800(velocity.field_1352, velocity.field_1351 + 0.1, velocity.field_1350);

        player.field_6037 = true;
    }

    private void pullToMidpoint(class_3222 player) {
        GrappleEdgeEntity firstHook = findFirstHook(player);

        if (firstHook != null && firstHook.hitPos != null && this.hitPos != null) {
            class_243 firstPos = class_243.method_24953(firstHook.hitPos);
            class_243 secondPos = class_243.method_24953(this.hitPos);
            class_243 midpoint = firstPos.method_1019(secondPos).method_1021(0.5);
        }
    }

    /**
     * Returns the first match in whatever order the query gives back. A match must be anchored,
     * belong to the same owner, not be a second hook and not be this entity. It returns null on a
     * non-class_3218 world or when nothing lies within the player's box grown by maxRange.
     */
    private GrappleEdgeEntity findFirstHook(class_3222 player) {
        if (this.method_37908() instanceof class_3218 serverWorld) {
            // 본인 플레이어의 갈고리인 경우에만 찾음 자동으로
            return serverWorld.method_8390(
                    GrappleEdgeEntity.class,
                    player.method_5829().method_1014(maxRange),
                    entity -> entity != this &&
                            entity.method_24921() == player && // 본인 갈고리만
                            !entity.isSecondHook() &&
                            entity.hitPos != null
            ).stream().findFirst().orElse(null);
        }
        return null;
    }

    private void continuePulling(class_3222 player) {
        // 엔티티에 이미 존재하는 isSneaking() 메소드를 사용
        if (!player.method_5715()) sneakHeld = false;
        if (player.method_5715() && !sneakHeld) {
            // 플레이어와 연결된 모든 그랩플 훅을 삭제(내부 로직으로 처리)
            if (this.method_37908() instanceof class_3218 serverWorld) {
                // Removes every hook of this owner inside the player's box grown by 60, including
                // this one. The method then returns so that no pull is applied.
                serverWorld.method_8390(
                        GrappleEdgeEntity.class,
                        player.method_5829().method_1014(60.0D), // 탐색 범위 확장
                        (GrappleEdgeEntity e) -> e.method_24921() == player
                ).forEach(class_1297::method_31472);
            }
            return; // 로직 중단
        }

        if (isSecondHook()) {
            GrappleEdgeEntity firstHook = findFirstHook(player);

            // If the first hook cannot be found or is not anchored, a second hook falls back to
            // its own anchor. Example midpoint: method_24953 vectors (0,60,0) and (10,70,20) sum
            // to (10,130,20), and halving that gives (5,65,10).
            if (firstHook != null && firstHook.hitPos != null && this.hitPos != null) {
                class_243 firstPos = class_243.method_24953(firstHook.hitPos);
                class_243 secondPos = class_243.method_24953(this.hitPos);
                class_243 midpoint = firstPos.method_1019(secondPos).method_1021(0.5);

                pullToSinglePoint(player, midpoint);
            } else {
                pullToSinglePoint(player, class_243.method_24953(hitPos));
            }
        } else {
            pullToSinglePoint(player, class_243.method_24953(hitPos));
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // HitPos is written only when the hook is anchored. ticksAlive and sneakHeld are never
        // written, so a loaded hook restarts at 0 and false.
        if (hitPos != null) nbt.method_10544("HitPos", hitPos.method_10063());
        nbt.method_10569("MaxRange", maxRange);
        nbt.method_10556("IsSecondHook", isSecondHook());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("HitPos")) {
            // The 0L fallback applies only if the key exists but the long lookup comes back empty.
            hitPos = class_2338.method_10092(nbt.method_10537("HitPos").orElse(0L));
        }
        // A missing MaxRange falls back to 50. IsSecondHook is read only when present, so
        // otherwise the field keeps its default of false.
        maxRange = nbt.method_10550("MaxRange").orElse(50);
        if (nbt.method_10545("IsSecondHook")) {
            setIsSecondHook(nbt.method_10577("IsSecondHook").orElse(false));
        }
    }
}
