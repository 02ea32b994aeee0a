/*
 * Renders a scrollable help page inside the settings sub-scaffold: a how-to heading with one card
 * per entry in HelpContent.howToSteps, then an FAQ heading with one collapsible row per entry in
 * HelpContent.faqs. HelpScreen owns the layout and scrolling and hands each FAQ item to FaqRow.
 * Each FaqRow keeps its own expanded flag, so rows open and close independently. A tap plays a
 * selection haptic and animates the answer in or out, with fade timing adjusted for the
 * reduce-motion preference. The only outward call is onBack, which goes to the scaffold.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.Motion
import com.valvonor.memorycard.core.designsystem.MotionToken
import com.valvonor.memorycard.core.designsystem.rememberReduceMotion
import com.valvonor.memorycard.core.designsystem.scrollEdgeFade
import com.valvonor.memorycard.core.designsystem.components.WarmCard

@Composable
fun HelpScreen(onBack: () -> Unit) {
    val colors = ValvonorTheme.colors
    SettingsSubScaffold(title = stringResource(R.string.help_title), onBack = onBack) { padding ->
        val scrollState = rememberScrollState()
        // Modifier order matters here. The scaffold padding comes first, so it stays outside the
        // scroll area. scrollEdgeFade shares scrollState and sits before verticalScroll, so it
        // wraps the viewport rather than the moving content. The final padding comes after
        // verticalScroll, so it pads the scrolled content and scrolls with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .scrollEdgeFade(scrollState)
                .verticalScroll(scrollState)
                .padding(ValvonorSpacing.l),
            verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
        ) {
            Text(
                stringResource(R.string.help_section_how_to),
                style = MaterialTheme.typography.labelMedium,
                color = colors.inkSoft,
            )
            HelpContent.howToSteps.forEach { step ->
                WarmCard {
                    Text(
                        text = step.title,
                        style = MaterialTheme.typography.titleSmall,
                        color = colors.ink,
                    )
                    Spacer(Modifier.height(ValvonorSpacing.xs))
                    Text(
                        text = step.detail,
                        style = MaterialTheme.typography.bodyMedium,
                        color = colors.inkSoft,
                    )
                }
            }

            // This spacer is a column item, so spacedBy gaps fall on both sides of it. The gap
            // before the FAQ heading is therefore m + xs + m rather than just m.
            Spacer(Modifier.size(ValvonorSpacing.xs))
            Text(
                stringResource(R.string.help_section_faq),
                style = MaterialTheme.typography.labelMedium,
                color = colors.inkSoft,
            )
            HelpContent.faqs.forEach { faq -> FaqRow(faq) }
        }
    }
}

@Composable
private fun FaqRow(faq: FaqItem) {
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    val reduceMotion = rememberReduceMotion()
    // Plain remember keeps the flag across recompositions only. Every row starts collapsed
    // whenever the screen is recreated or re-entered.
    var expanded by remember { mutableStateOf(false) }
    // Keying the lambda on haptics keeps one instance across recompositions, so clickable gets the
    // same callback until LocalAppHaptics changes. Writing expanded inside it works because the
    // delegated state is captured, not copied.
    val onToggle = remember(haptics) {
        {
            haptics.play(HapticEvent.SELECTION_CHANGED)
            expanded = !expanded
        }
    }
    // The whole card is clickable, so tapping the question or an open answer both toggle the row.
    WarmCard(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onToggle),
    ) {
        Text(
            text = faq.q,
            style = MaterialTheme.typography.bodyLarge,
            color = colors.ink,
            fontWeight = FontWeight.Medium,
        )
        // Only the fades go through Motion.floatSpec with reduceMotion. expandVertically and
        // shrinkVertically keep their default specs, so size changes still animate at their usual
        // pace.
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically() + fadeIn(Motion.floatSpec(MotionToken.STANDARD, reduceMotion)),
            exit = shrinkVertically() + fadeOut(Motion.floatSpec(MotionToken.STANDARD, reduceMotion)),
        ) {
            Text(
                text = faq.a,
                style = MaterialTheme.typography.bodyMedium,
                color = colors.inkSoft,
                modifier = Modifier.padding(top = ValvonorSpacing.s),
            )
        }
    }
}
