/*
 * Draws the consent gate and keeps its whole state in three saveable variables, so the age pick,
 * the declined flag and an open policy sheet survive configuration changes. Each recomposition
 * passes the current age band through ConsentGateCopy.button, which decides the agree button's
 * title, whether it is enabled and whether the guardian hint shows. Declining swaps the whole form
 * for BlockedNotice, and its back button only clears the declined flag. Tapping a policy row
 * stores that PolicyKind, which makes a PolicySheet appear above the page until its dismiss
 * callback clears it.
 */
package com.valvonor.memorycard.consent

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.data.ConsentAgeBand
import com.valvonor.memorycard.core.designsystem.PolicyKind
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.components.PolicySheet
import com.valvonor.memorycard.core.designsystem.warmDotBackground

internal val backToReviewButtonContent: @Composable (RowScope.() -> Unit) = { Text("返回查看", fontSize = 17.sp, fontWeight = FontWeight.Medium) }

/**
 * Consent gate: terms/privacy links (read in bottom sheets), an age
 * self-attestation, and agree/decline buttons.
 *
 * Agreeing reports the picked age band and whether it is a minor; nothing is
 * reported while no band has been picked.
 */
@Composable
fun ConsentGateScreen(onAgree: (ageBand: ConsentAgeBand, isMinor: Boolean) -> Unit) {
    val colors = ValvonorTheme.colors
    // Starts as null, so the agree button stays disabled until one of the two age pills is tapped.
    var ageBand by rememberSaveable { mutableStateOf<ConsentAgeBand?>(null) }
    // Only this flag changes on decline, so after returning from BlockedNotice the earlier age
    // pick is still selected.
    var declined by rememberSaveable { mutableStateOf(false) }
    // Null means no sheet is shown; only one policy sheet can be open at a time because both rows
    // write this one variable.
    var activeSheet by rememberSaveable { mutableStateOf<PolicyKind?>(null) }

    // The outer Box lets the policy sheet, added after the Column, be drawn on top of the
    // scrolling content.
    Box(modifier = Modifier.fillMaxSize().warmDotBackground()) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .systemBarsPadding()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = ValvonorSpacing.xxl),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(56.dp))
            Text(
                text = "溪语记忆卡",
                color = colors.ink,
                fontSize = 28.sp,
                fontWeight = FontWeight.Black,
            )
            Spacer(Modifier.height(ValvonorSpacing.m))
            Text(
                text = "开始前，请阅读并同意以下条款",
                style = MaterialTheme.typography.bodyLarge,
                color = colors.inkSoft,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(ValvonorSpacing.xl))

            // While declined, none of the policy links, age pills or agree button are composed, so
            // agreeing is impossible until the user goes back.
            if (declined) {
                BlockedNotice(onBack = { declined = false })
            } else {
                // Policy links — tap to read in a bottom sheet without leaving.
                PolicyLinkRow(PolicyKind.TERMS) { activeSheet = it }
                Spacer(Modifier.height(ValvonorSpacing.m))
                PolicyLinkRow(PolicyKind.PRIVACY) { activeSheet = it }

                Spacer(Modifier.height(ValvonorSpacing.xl))
                Text(
                    text = "你是否已满 14 周岁？",
                    style = MaterialTheme.typography.titleMedium,
                    color = colors.ink,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(ValvonorSpacing.m))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Both pills compare against the single ageBand value, so at most one is
                    // selected; tapping a selected pill sets the same value again and never clears
                    // the pick.
                    AgePill(
                        label = "是",
                        selected = ageBand == ConsentAgeBand.ADULT,
                        modifier = Modifier.weight(1f),
                        testTag = "consent_age_adult",
                        onClick = { ageBand = ConsentAgeBand.ADULT },
                    )
                    AgePill(
                        label = "否",
                        selected = ageBand == ConsentAgeBand.MINOR,
                        modifier = Modifier.weight(1f),
                        testTag = "consent_age_minor",
                        onClick = { ageBand = ConsentAgeBand.MINOR },
                    )
                }

                Spacer(Modifier.height(ValvonorSpacing.xl))
                // Derived again on every recomposition: null gives a disabled button, ADULT an
                // enabled one without the hint, MINOR an enabled one with the guardian title and
                // hint.
                val action = ConsentGateCopy.button(ageBand)
                // True only for MINOR, so the guardian line appears only after the minor pill is
                // picked.
                if (action.guardianHint) {
                    Text(
                        text = "请由监护人阅读并代为同意",
                        style = MaterialTheme.typography.bodySmall,
                        color = colors.inkSoft,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Spacer(Modifier.height(ValvonorSpacing.m))
                }
                Button(
                    onClick = { ageBand?.let { onAgree(it, it == ConsentAgeBand.MINOR) } },
                    enabled = action.enabled,
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colors.primary, contentColor = colors.onPrimary),
                    modifier = Modifier.fillMaxWidth().height(56.dp).testTag("consent_agree"),
                ) {
                    Text(action.title, fontSize = 17.sp, fontWeight = FontWeight.Medium)
                }
                // Declining calls nothing outside this screen; it only flips the local flag that
                // shows BlockedNotice.
                TextButton(
                    onClick = { declined = true },
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = ValvonorSpacing.minTouchTarget)
                            .testTag("consent_decline"),
                ) {
                    Text("暂不使用", color = colors.inkSoft, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
                }
            }
            Spacer(Modifier.height(ValvonorSpacing.xl))
        }

        // Closing the sheet through onDismiss resets activeSheet to null, which removes it from
        // composition on the next pass.
        activeSheet?.let { kind ->
            PolicySheet(kind = kind, onDismiss = { activeSheet = null })
        }
    }
}

/**
 * One tappable row per policy that hands its own kind back to the caller, so one callback shape
 * serves both the terms and privacy rows.
 */
@Composable
private fun PolicyLinkRow(
    kind: PolicyKind,
    onClick: (PolicyKind) -> Unit,
) {
    val colors = ValvonorTheme.colors
    val shape = RoundedCornerShape(14.dp)
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 52.dp)
                .clip(shape)
                .background(colors.card)
                .border(1.dp, colors.line, shape)
                .clickable { onClick(kind) }
                .testTag("consent_policy_${kind.name.lowercase()}")
                .padding(horizontal = ValvonorSpacing.l),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = "《${kind.title}》",
            style = MaterialTheme.typography.bodyLarge,
            color = colors.primary,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(1f),
        )
        // A null description leaves the icon out of accessibility output, because the title text
        // already names the row.
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            contentDescription = null,
            tint = colors.inkSoft,
        )
    }
}

/**
 * A selectable age option whose fill, border and text colour all switch together on the selected
 * flag, so the picked pill shows as primary-coloured.
 */
@Composable
private fun AgePill(
    label: String,
    selected: Boolean,
    testTag: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    val shape = RoundedCornerShape(14.dp)
    Box(
        modifier =
            modifier
                .defaultMinSize(minHeight = ValvonorSpacing.minTouchTarget)
                .clip(shape)
                .background(if (selected) colors.primary else colors.card)
                .border(1.dp, if (selected) colors.primary else colors.line, shape)
                .clickable(onClick = onClick)
                .testTag(testTag),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.titleMedium,
            color = if (selected) colors.onPrimary else colors.ink,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Shown in place of the form after declining; its only action is the onBack callback that
 * ConsentGateScreen uses to clear the declined flag.
 */
@Composable
private fun BlockedNotice(onBack: () -> Unit) {
    val colors = ValvonorTheme.colors
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = ValvonorSpacing.xl),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.l),
    ) {
        Text(
            text = "需同意条款后才能使用溪语记忆卡",
            style = MaterialTheme.typography.titleMedium,
            color = colors.ink,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // Styled like the agree button, with its own test tag so tests can tell it apart from
        // consent_agree.
        Button(
            onClick = onBack,
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = colors.primary, contentColor = colors.onPrimary),
            modifier = Modifier.fillMaxWidth().height(56.dp).testTag("consent_blocked_back"),
        ) { Text("返回") }
    }
}
