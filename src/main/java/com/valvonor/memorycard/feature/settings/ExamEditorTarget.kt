/*
 * Picks the exam editor's target: a new exam, or an existing exam by id.
 */
package com.valvonor.memorycard.feature.settings

/** 考试编辑器目标：新建（[New]）/ 编辑已有（[Edit] 带考试 id）。 */
internal sealed class ExamEditorTarget {
    data object New : ExamEditorTarget()

    data class Edit(val id: String) : ExamEditorTarget()
}
