package com.valvonor.memorycard.core.designsystem

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.zIndex

/**
 * 3D 카드 플립. 공유 [Motion] 토큰(GENTLE)으로 0→180° 회전.
 * 앞면/뒷면을 같은 자리에 겹치고 z-swap으로 분리:
 *  - 보이는 쪽만 그려지고(z 상위) 접근성 트리에 노출,
 *  - 가려진 쪽은 clearAndSetSemantics로 접근성 트리에서 제거.
 * [FlipVisibility.isFrontVisible]가 어느 면이 보이는지 결정한다.
 *
 * [surface]는 전달된 modifier를 카드 면 컨테이너에 적용하고 그 자식으로 content를
 * 렌더해야 한다(@Composable (Modifier, content) -> Unit). reducedMotion이면 회전 대신
 * 교차 페이드(MotionToken.REDUCED)로 대체한다.
 */
@Composable
fun FlipCard(
    flipped: Boolean,
    modifier: Modifier = Modifier,
    reducedMotion: Boolean = false,
    cameraDistance: Float = Motion.Tuning.FLIP_CAMERA_DISTANCE,
    surface: @Composable (Modifier, @Composable () -> Unit) -> Unit,
    front: @Composable () -> Unit,
    back: @Composable () -> Unit,
) {
    // Accessibility here follows the target `flipped` state, not the animated alpha, so screen
    // readers switch faces immediately while the fade is still running.
    if (reducedMotion) {
        // 순수 알파: 회전 없음. 알파가 0.5 이상인 면을 위로 올린다.
        val alpha by animateFloatAsState(
            targetValue = if (flipped) 0f else 1f,
            animationSpec = Motion.floatSpec(MotionToken.REDUCED),
            label = "flip-fade",
        )
        // At exactly 0.5 the front stays on top. At 0.4 the back (alpha 0.6) is raised instead.
        val frontOnTop = alpha >= 0.5f
        // One shared surface holds both faces, so the container itself never fades.
        surface(modifier) {
            Box(Modifier.fillMaxSize()) {
                // Front face — 뒤집힌 상태면 접근성에서 숨김.
                Box(
                    Modifier
                        .fillMaxSize()
                        .zIndex(if (frontOnTop) 1f else 0f)
                        .graphicsLayer { this.alpha = alpha }
                        .then(if (flipped) Modifier.clearAndSetSemantics { } else Modifier),
                ) { front() }
                // Back face — 뒤집히지 않은 상태면 접근성에서 숨김.
                Box(
                    Modifier
                        .fillMaxSize()
                        .zIndex(if (frontOnTop) 0f else 1f)
                        .graphicsLayer { this.alpha = 1f - alpha }
                        .then(if (!flipped) Modifier.clearAndSetSemantics { } else Modifier),
                ) { back() }
            }
        }
        // Returning here keeps the rotation animation out of this path.
        return
    }

    val angle by animateFloatAsState(
        targetValue = if (flipped) 180f else 0f,
        animationSpec = Motion.floatSpec(MotionToken.GENTLE),
        label = "flip-angle",
    )
    // Decided per frame from the animated angle, so z-order, alpha and semantics all swap at the
    // same point mid-turn.
    val frontF = FlipVisibility.isFrontVisible(angle)
    // graphicsLayer 스코프의 cameraDistance 속성과 이름이 겹치지 않도록 별칭을 둔다.
    val cam = cameraDistance

    // 두 면 모두 외곽 Box를 채우고 회전/알파/zIndex만 다르다.
    Box(modifier) {
        // Front face — 보이지 않으면 접근성에서 숨김.
        surface(
            Modifier
                .fillMaxSize()
                .zIndex(if (frontF) 1f else 0f)
                .graphicsLayer {
                    rotationY = angle
                    this.cameraDistance = cam
                    // Alpha snaps between 0 and 1 instead of fading, so only one face ever draws.
                    alpha = if (frontF) 1f else 0f
                }
                .then(if (!frontF) Modifier.clearAndSetSemantics { } else Modifier),
        ) { front() }
        // Back face — 180° 어긋나게 회전, 앞면이 보이면 접근성에서 숨김.
        surface(
            Modifier
                .fillMaxSize()
                .zIndex(if (frontF) 0f else 1f)
                .graphicsLayer {
                    // Offset by 180° so the back faces the viewer at angle 180 and is turned away
                    // (-180°) at 0.
                    rotationY = angle - 180f
                    this.cameraDistance = cam
                    alpha = if (frontF) 0f else 1f
                }
                .then(if (frontF) Modifier.clearAndSetSemantics { } else Modifier),
        ) { back() }
    }
}
