/*
 * Draws a tab title on one line, semibold when the shared selected index matches this tab.
 */
package com.valvonor.memorycard.feature.growth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun TabTitle(index: Int, title: String, tabDelegate: MutableIntState) {
    // Reading through the delegate recomposes when the selection changes.
    val sel by tabDelegate
    Text(
        title,
        fontWeight = if (sel == index) FontWeight.SemiBold else FontWeight.Normal,
        maxLines = 1,
    )
}
