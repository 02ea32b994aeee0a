package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.components.WarmCard

/** 会员到期提示条：导入组只能自由练习；「好的」交给 [onGotIt]。 */
@Composable
internal fun LazyItemScope.LapseNoticeBanner(
    reduceMotion: Boolean,
    onGotIt: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = ValvonorTheme.colors
    WarmCard(modifier = groupsItemAnimation(reduceMotion).then(modifier)) {
        Text(stringResource(R.string.import_lapse_notice), color = colors.ink, fontSize = 14.sp)
        TextButton(onClick = onGotIt, modifier = Modifier.align(Alignment.End)) {
            Text(stringResource(R.string.common_ok), color = colors.primary)
        }
    }
}
