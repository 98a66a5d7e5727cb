package tormevo;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_953;

/**
 * 클라이언트 전용 초기화를 담당하는 클래스입니다.
 * 맞춤형 엔티티 렌더링(텍스처, 모델) 등록을 여기서 처리합니다.
 */

@Environment(EnvType.CLIENT)
public class GrappleEdgeClient implements ClientModInitializer {
    /**
     * This reads GRAPPLE_EDGE_ENTITY_TYPE, which loads GrappleEdge and runs its static registration
     * first.
     */
    @Override
    public void onInitializeClient() {
        // FlyingItemEntityRenderer는 위치 및 회전을 처리하기 위한 기본 렌더러입니다.
        // 등록 과정
        EntityRendererRegistry.register(GrappleEdge.GRAPPLE_EDGE_ENTITY_TYPE, class_953::new);
        GrappleEdge.LOGGER.info("Grapple Edge Mod Client Initializer loaded.");
    }
}
