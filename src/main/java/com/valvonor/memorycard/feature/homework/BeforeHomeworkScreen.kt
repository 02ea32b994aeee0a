/*
 * Renders the screen shown before homework starts, where the user types a learning goal for the
 * given subject. The composable holds no state of its own: goalText comes from the caller and each
 * edit is sent back through onGoalChange, so the caller must store the new value and recompose for
 * typed text to appear. The layout runs top to bottom: a header row with cancel and the subject
 * name, a tag, the goal input with a placeholder, the start button and a footer hint.
 */
package com.valvonor.memorycard.feature.homework

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.R
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.WarmHome
import com.valvonor.memorycard.core.designsystem.components.PrimaryButton
import com.valvonor.memorycard.core.designsystem.dismissKeyboardOnTap
import com.valvonor.memorycard.core.designsystem.warmDotBackground
import com.valvonor.memorycard.core.designsystem.WarmNoteTag

/** 作业开始前的学习目标输入。 */
@Composable
fun BeforeHomeworkScreen(
    subjectName: String,
    goalText: String,
    onGoalChange: (String) -> Unit,
    onStart: () -> Unit,
    onCancel: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    Column(
        modifier = Modifier
            .fillMaxSize()
            .warmDotBackground()
            .dismissKeyboardOnTap()
            .safeDrawingPadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The two equal weighted spacers split the leftover width evenly around the subject name,
        // and the fixed 40dp spacer on the right offsets the cancel label on the left so the title
        // sits near the middle.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Clipping comes before clickable so the press ripple follows the rounded corners, and
            // padding comes after it so the 8dp margin is part of the tap target.
            Text(
                text = stringResource(R.string.common_cancel),
                fontSize = 15.sp,
                color = colors.inkSoft,
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(onClick = onCancel)
                    .padding(8.dp),
            )
            Spacer(Modifier.weight(1f))
            Text(
                text = subjectName,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = colors.ink,
            )
            Spacer(Modifier.weight(1f))
            Spacer(Modifier.width(40.dp))
        }

        Spacer(Modifier.height(24.dp))
        WarmNoteTag(
            text = stringResource(R.string.before_goal_tag),
            background = WarmHome.noteYellow,
            accent = colors.sky,
            rotation = -2f,
        )
        Spacer(Modifier.height(16.dp))

        // The Box stacks its children, so the placeholder and the text field share the same spot,
        // and the field, declared later, draws on top.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(colors.card)
                .padding(14.dp),
        ) {
            // The hint shows only while goalText is empty, so it vanishes as soon as the caller
            // stores the first typed character and returns when the text is cleared.
            if (goalText.isEmpty()) {
                Text(
                    text = stringResource(R.string.before_goal_hint),
                    fontSize = 16.sp,
                    color = colors.inkSoft,
                )
            }
            // The field is at least 96dp tall and can grow taller as the text needs more lines.
            BasicTextField(
                value = goalText,
                onValueChange = onGoalChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 96.dp),
                textStyle = TextStyle(fontSize = 16.sp, color = colors.ink),
                cursorBrush = SolidColor(colors.primary),
            )
        }

        Spacer(Modifier.height(24.dp))
        // The button calls onStart whether or not goalText is empty, so any check on the goal is
        // left to the caller.
        PrimaryButton(text = stringResource(R.string.before_start_button), onClick = onStart)
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.before_footer_hint),
            fontSize = 13.sp,
            color = colors.inkSoft,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
