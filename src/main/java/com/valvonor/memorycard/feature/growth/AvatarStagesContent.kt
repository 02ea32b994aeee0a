package com.valvonor.memorycard.feature.growth

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

// The current stage is highlighted; every stage up to it counts as unlocked.
@OptIn(ExperimentalLayoutApi::class)
internal fun AvatarStagesContent(vm: CenterVM): @Composable FlowRowScope.() -> Unit = {
    vm.avatarStages.forEachIndexed { index, stage ->
        StageCell(stage,index,index == vm.avatarIndex,index <= vm.avatarIndex)
    }
}
