/*
 * Lays out the quiz prompt editor as a title, a text field showing the caller's draft, and a row
 * with Cancel and Save buttons. It keeps no state of its own. Each edit is passed out through
 * onDraftChange, and the field changes only when the caller passes the new text back in as draft.
 * Save is enabled only while the draft has a character that is not whitespace. Pressing Save plays
 * the confirm haptic and then calls onSave.
 */
package com.valvonor.memorycard.feature.review

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.components.QuizPromptTextField
import kotlin.text.isNotBlank

// Content of the quiz prompt sheet, drawn inside the sheet's card column.
@Composable
internal fun ColumnScope.QuizPromptSheetContent(
  colors: ValvonorColors,
  draft: String,
  onDraftChange: (String) -> Unit,
  onDismiss: () -> Unit,
  haptics: AppHaptics,
  onSave: () -> Unit,
) {
  Text(
    stringResource(R.string.review_quiz_prompt_sheet_title),
    style = MaterialTheme.typography.titleMedium,
    fontWeight = FontWeight.Bold,
    color = colors.ink,
  )
  Spacer(Modifier.size(8.dp))
  // These four arguments are passed by position, so reordering them changes which parameter of
  // QuizPromptTextField each one fills.
  QuizPromptTextField(
    draft,
    onDraftChange,
    stringResource(R.string.review_quiz_prompt_hint),
    Modifier.fillMaxWidth(),
  )
  Spacer(Modifier.size(16.dp))
  Row(
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.Top,
    modifier = Modifier.fillMaxWidth(),
  ) {
    // Both buttons use weight(1f), so they split the row width equally after the 12.dp gap. Each
    // keeps a height of at least 48.dp even with a short label.
    OutlinedButton(
      onClick = onDismiss,
      modifier = Modifier.weight(1f).heightIn(min = 48.dp),
    ) {
      Text(stringResource(R.string.common_cancel))
    }
    // isNotBlank keeps Save disabled for an empty draft and for one made only of spaces, such as "
    // ". When enabled, the haptic is played before onSave is called.
    Button(
      onClick = {
        haptics.play(HapticEvent.ACTION_CONFIRMED)
        onSave()
      },
      enabled = draft.isNotBlank(),
      colors = ButtonDefaults.buttonColors(
        containerColor = colors.primary,
        contentColor = colors.onPrimary,
      ),
      modifier = Modifier.weight(1f).heightIn(min = 48.dp),
    ) {
      Text(stringResource(R.string.common_save))
    }
  }
}
