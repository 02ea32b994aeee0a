/*
 * Compose modifiers for keyboard handling: one clears focus on any tap over the modified area,
 * built on a generic tap detector. The last pads content and consumes those insets before adding
 * IME padding.
 */
package com.valvonor.memorycard.core.designsystem

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager

@Composable
fun Modifier.dismissKeyboardOnTap(): Modifier {
    val focusManager = LocalFocusManager.current

    // Remembering the lambda per focus manager keeps the same callback instance across
    // recompositions.
    return tapOnBlankSpace(
        remember(focusManager) {
            {
                focusManager.clearFocus()
            }
        },
    )
}

@Composable
fun Modifier.tapOnBlankSpace(onTap: () -> Unit): Modifier {
    // The state holder lets the gesture coroutine call the newest callback without restarting.
    val latestOnTap = rememberUpdatedState(onTap)

    // A Unit key means detection never restarts when onTap changes.
    return pointerInput(Unit) {
        detectTapGestures(
            onTap = {
                latestOnTap.value.invoke()
            },
        )
    }
}

/**
 * 先 [padding] 铺边界，再 [consumeWindowInsets] 消费这部分 insets，最后 [imePadding] 在内容层追加 IME 底边距，避免重复抬高。
 */
fun Modifier.imeAwareContent(
    padding: PaddingValues,
): Modifier = padding(padding)
    .consumeWindowInsets(padding)
    .imePadding()
