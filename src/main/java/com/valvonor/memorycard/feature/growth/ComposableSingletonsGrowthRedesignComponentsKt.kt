/*
 * Holds three composable lambdas, each taking an Int and drawing its decimal text in white, 44 sp,
 * extra-bold NunitoRounded type. All three bodies are identical, so the output is the same
 * whichever one a caller uses.
 */
package com.valvonor.memorycard.feature.growth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.designsystem.NunitoRounded

/** 以大号白色粗体显示数字的可组合 lambda */
object ComposableSingletonsGrowthRedesignComponentsKt {
    /**
     * value.toString() adds no grouping or padding, so 12000 shows as "12000" and -3 shows as
     * "-3".
     */
    internal val lambda431425601: @Composable (Int) -> Unit =
        { value ->
            Text(
                text = value.toString(),
                color = Color.White,
                fontSize = 44.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = NunitoRounded
            )
        }

    /**
     * Same body as above, but a separate lambda, so a style change here affects only callers of
     * this property.
     */
    internal val lambda1164087533: @Composable (Int) -> Unit =
        { value ->
            Text(
                text = value.toString(),
                color = Color.White,
                fontSize = 44.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = NunitoRounded
            )
        }

    /**
     * Third copy of the same body; changing one lambda leaves the other two unchanged.
     */
    internal val lambda1755890532: @Composable (Int) -> Unit =
        { value ->
            Text(
                text = value.toString(),
                color = Color.White,
                fontSize = 44.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = NunitoRounded
            )
        }
}
