package com.valvonor.memorycard.feature.homework

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valvonor.memorycard.core.data.SubjectInfo

/** 横向滚动的科目 chip 行：点一科即选中它。 */
@Composable
fun SubjectChipRow(
    subjects: List<SubjectInfo>,
    selectedId: String?,
    onSelect: (String) -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        subjects.forEach { subject ->
            FilterChip(
                selected = subject.id == selectedId,
                onClick = { onSelect(subject.id) },
                label = { Text("${subject.iconEmoji} ${subject.name}".trim()) },
            )
        }
    }
}
