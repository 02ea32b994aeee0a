/*
 * Renders the open-source credits page inside the settings sub-scaffold. It is a scrollable column
 * with one card per entry of AboutCredits.items, each card showing that entry's name, license and
 * detail, followed by a closing thank-you line. The back callback goes straight to the scaffold,
 * and the only state the screen keeps is its scroll position.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.scrollEdgeFade
import com.valvonor.memorycard.core.designsystem.components.WarmCard

@Composable
fun OpenSourceCreditsScreen(onBack: () -> Unit) {
    val colors = ValvonorTheme.colors

    // The title comes from a string resource, and the lambda's padding is the scaffold's content
    // inset.
    SettingsSubScaffold(stringResource(R.string.about_open_source_credits), onBack) { padding ->
        val scrollState = rememberScrollState()

        // The scaffold inset is applied before the extra ValvonorSpacing.l margin. scrollEdgeFade
        // and verticalScroll share one scrollState so the fade tracks the scroll position, and the
        // fade sits before verticalScroll so it acts on the visible area rather than on the
        // scrolled content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(ValvonorSpacing.l)
                .scrollEdgeFade(scrollState)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
            horizontalAlignment = Alignment.Start,
        ) {
            // Cards follow the order of AboutCredits.items, and an empty list leaves only the
            // closing text.
            AboutCredits.items.forEach { credit ->
                WarmCard(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.xs),
                ) {
                    Text(
                        text = credit.name,
                        style = MaterialTheme.typography.bodyLarge,
                        fontWeight = FontWeight.SemiBold,
                        color = colors.ink,
                    )
                    // The license line uses a smaller label style than the name but the same ink
                    // colour.
                    Text(
                        text = credit.license,
                        style = MaterialTheme.typography.labelMedium,
                        fontWeight = FontWeight.Medium,
                        color = colors.ink,
                    )
                    // The detail text drops to inkSoft so it reads as secondary to the name and
                    // license.
                    Text(
                        text = credit.detail,
                        style = MaterialTheme.typography.bodyMedium,
                        color = colors.inkSoft,
                    )
                }
            }

            // The closing note sits after every card, inside the same scrolling column.
            Text(
                text = "感谢这些开源项目。",
                style = MaterialTheme.typography.bodySmall,
                color = colors.inkSoft,
            )
        }
    }
}
