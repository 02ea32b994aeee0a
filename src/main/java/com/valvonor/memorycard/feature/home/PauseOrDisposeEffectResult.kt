package com.valvonor.memorycard.feature.home

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

/** 暂停或离开组合时无需清理。 */
internal fun LifecycleResumePauseEffectScope.onPauseOrDisposeNoOp(): LifecyclePauseOrDisposeEffectResult =
    onPauseOrDispose { }
