package com.valvonor.memorycard.feature.growth

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme

// Reward chest row: a chest icon on the connector line, then a card with the
// chest title and XP pill, its status line, and the quest progress bar.
@Composable
private fun ChestRow(vm: QuestsVM, opened: Boolean) = with(ValvonorTheme.colors) {
    // Intrinsic min height lets the left column's fillMaxHeight match the card's measured height;
    // without it the weighted children below would have no bounded height to share.
    Row(
        modifier = Modifier.height(IntrinsicSize.Min),
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.width(40.dp).fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The connector and the trailing spacer take equal weights, so the 40dp chest circle
            // stays vertically centred against the card, with the line filling the space above it.
            Connector(Modifier.weight(1f), true, opened)
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(if (opened) sky.copy(alpha = 0.22f) else surfaceIcon),
                contentAlignment = Alignment.Center,
            ) { Text("\uD83C\uDF81", fontSize = 17.sp) }
            Spacer(modifier = Modifier.weight(1f))
        }

        // The outer vertical padding sits outside the clip and border, so it spaces rows apart
        // rather than insetting content. The clip comes before the background so the fill takes
        // the rounded shape.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = ValvonorSpacing.s)
                .clip(RoundedCornerShape(18.dp))
                .background(if (opened) sky.copy(alpha = 0.10f) else card)
                .border(1.5.dp, sky, RoundedCornerShape(18.dp))
                .padding(horizontal = ValvonorSpacing.l, vertical = ValvonorSpacing.l),
            verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.growth_chest_title),
                    modifier = Modifier.weight(1f),
                    color = ink,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
                XpPill(vm.bonusXP, sky, sky.copy(alpha = 0.18f))
            }
            Text(
                text = stringResource(if (opened) R.string.growth_chest_opened else R.string.growth_chest_locked),
                color = inkSoft,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The guard keeps an empty quest list at 0.0 instead of dividing by zero. For
                // example, 3 done of 4 gives 0.75.
                ProgressBar(
                    progress = if (vm.total > 0) vm.doneCount.toDouble() / vm.total else 0.0,
                    modifier = Modifier.weight(1f),
                    height = 8.dp,
                    colors = listOf(sky, primary),
                )
                // The leading space separates the count from the bar, giving " 3/4".
                Text(
                    text = " " + vm.doneCount + "/" + vm.total,
                    color = inkSoft,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
