/*
 * File-private value holder pairing an icon, a string resource id and a tint color.
 */
package com.valvonor.memorycard.feature.stats

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

private data class ChipSpec(val icon: ImageVector, val textResId: Int, val tint: Color)
