/*
 * Renders a dismissible card telling the user when an entitlement ends. ExpiryNoticeCard lays out
 * a glyph tile, the message and a close button, and noticeText picks the localized message from
 * the state's source, expired flag and daysRemaining. The card keeps no state of its own:
 * dismissal is only reported through onDismiss, so the caller decides whether it stays shown.
 */
package com.valvonor.memorycard.core.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.algorithm.EntitlementNoticeSource
import com.valvonor.memorycard.core.algorithm.EntitlementNoticeState
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.R

@Composable
fun ExpiryNoticeCard(
    state: EntitlementNoticeState,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = ValvonorTheme.colors
    // Clip comes before background so the fill is rounded, and heightIn comes before padding so
    // the minimum touch-target height applies to the whole row, padding included.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(colors.card)
            .heightIn(min = ValvonorSpacing.minTouchTarget)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A fixed 38dp tile with its own rounded surface colour holds a single centred glyph.
        Text(
            text = "\u23F3",
            modifier = Modifier
                .size(38.dp)
                .clip(RoundedCornerShape(11.dp))
                .background(colors.surfaceIcon)
                .padding(6.dp),
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text all the width left after the tile, spacer and button, so long
        // messages wrap and the button stays in the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(
                noticeText(state),
                color = colors.ink,
                fontSize = 15.sp,
            )
        }
        // Sized to the minimum touch target; a click only calls onDismiss.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier.size(ValvonorSpacing.minTouchTarget),
        ) {
            Icon(
                Icons.Rounded.Close,
                contentDescription = stringResource(R.string.expiry_notice_dismiss),
                tint = colors.inkSoft,
            )
        }
    }
}

/**
 * Branch order matters: expired is checked before daysRemaining, so an expired state shows the
 * expired text even when daysRemaining is 0.
 */
@Composable
private fun noticeText(state: EntitlementNoticeState): String = when {
    state.source == EntitlementNoticeSource.SUBSCRIPTION && state.expired -> {
        stringResource(R.string.expiry_notice_subscription_expired)
    }
    // For example, SUBSCRIPTION, not expired, with daysRemaining 0 gives the today text; with
    // daysRemaining 3 the next branch formats 3 into the days text.
    state.source == EntitlementNoticeSource.SUBSCRIPTION && state.daysRemaining == 0 -> {
        stringResource(R.string.expiry_notice_subscription_today)
    }
    state.source == EntitlementNoticeSource.SUBSCRIPTION -> {
        stringResource(R.string.expiry_notice_subscription_days, state.daysRemaining)
    }
    // Any source other than SUBSCRIPTION falls through to the beta texts, checked in the same
    // expired, today, days order.
    state.expired -> stringResource(R.string.expiry_notice_beta_expired)
    state.daysRemaining == 0 -> stringResource(R.string.expiry_notice_beta_today)
    else -> stringResource(R.string.expiry_notice_beta_days, state.daysRemaining)
}
