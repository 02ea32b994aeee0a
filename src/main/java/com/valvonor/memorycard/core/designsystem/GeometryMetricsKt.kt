@file:JvmName("GeometryMetricsKt")

package com.valvonor.memorycard.core.designsystem

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** 几何标签字号：以 `sp` 计，随系统字号缩放。 */
public val GeometryLabelFontSize: TextUnit = 13.sp
