package tormevo;

import tormevo.entity.GrappleEdgeEntity;
import tormevo.item.GrappleEdgeItem;
import tormevo.item.GrappleHookProjectileItem;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Items and the entity type are registered in static blocks, so they exist as soon as this class
 * loads, before onInitialize runs.
 */
public class GrappleEdge implements ModInitializer {
    public static final String MOD_ID = "grapple-edge-x7zd5eeq";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // 주무 아이템 정의 (플레이어가 손에 드는 낫)
    public static final class_1792 GRAPPLE_EDGE_ITEM;
    public static final class_1792 GRAPPLE_HOOK_PROJECTILE_ITEM;

    static {
        // 낫 아이템 등록
        class_2960 grappleEdgeID = class_2960.method_60655(MOD_ID, "tormevo");
        // The item and the entity both use the path "tormevo", but under different
        // registry keys (field_41197 here, field_41266 below), so the two ids do not clash.
        class_5321<class_1792> grappleEdgeKey = class_5321.method_29179(class_7924.field_41197, grappleEdgeID);
        GRAPPLE_EDGE_ITEM = registerItem(
                grappleEdgeKey,
                s -> new GrappleEdgeItem(s.method_7889(1)),
                new class_1792.class_1793().method_63686(grappleEdgeKey).method_7889(1)
        );

        // 낚싯줄 아이템 등록
        class_2960 grappleProjectileID = class_2960.method_60655(MOD_ID, "grapple_hook_projectile");
        class_5321<class_1792> projectileKey = class_5321.method_29179(class_7924.field_41197, grappleProjectileID);
        // GrappleEdgeEntity returns this item from method_16942, so it is what the flying hook
        // displays.
        GRAPPLE_HOOK_PROJECTILE_ITEM = registerItem(
                projectileKey,
                s -> new GrappleHookProjectileItem(s.method_7889(1)),
                new class_1792.class_1793().method_63686(projectileKey).method_7889(1)
        );
    }

    // 직접 정의한 커스텀 엔티티 변수 선언 (GrappleEdgeEntity 사용)
    public static final class_5321<class_1299<?>> GRAPPLE_EDGE_ENTITY_TYPE_KEY;
    public static final class_1299<GrappleEdgeEntity> GRAPPLE_EDGE_ENTITY_TYPE;

    static {
        // 낫 투척 아이템 엔티티 등록 (Projectile)
        GRAPPLE_EDGE_ENTITY_TYPE_KEY = class_5321.method_29179(class_7924.field_41266, class_2960.method_60655(MOD_ID, "tormevo"));
        // A tracking range of 64 blocks is above the 60-block limit at which GrappleEdgeEntity
        // discards an anchored hook.
        GRAPPLE_EDGE_ENTITY_TYPE = class_2378.method_39197(
                class_7923.field_41177,
                GRAPPLE_EDGE_ENTITY_TYPE_KEY,
                FabricEntityTypeBuilder.<GrappleEdgeEntity>create(class_1311.field_17715, GrappleEdgeEntity::new)
                        .dimensions(class_4048.method_18385(0.25f, 0.25f))
                        .trackRangeBlocks(64)
                        .trackedUpdateRate(10)
                        .build(GRAPPLE_EDGE_ENTITY_TYPE_KEY)
        );
    }

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Grapple Edge Mod!");

        // 크리에이티브 탭에 아이템 추가
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(content -> {
            // Only the thrown weapon item goes into this tab.
            content.method_45421(GRAPPLE_EDGE_ITEM);
        });

    }

    // 아이템 등록 헬퍼 메서드
    private static <T extends class_1792> T registerItem(class_5321<class_1792> key, Function<class_1792.class_1793, T> itemFactory, class_1792.class_1793 settings) {
        // 아이템에 이름 등록 키를 전달
        T item = itemFactory.apply(settings.method_63686(key));
        // 아이템을 실제 아이템 레지스트리에 등록
        return class_2378.method_39197(class_7923.field_41178, key, item);
    }
}
