package com.valvonor.memorycard.feature.growth

/** 任务步骤 UI 模型。 */
data class QuestStepVM(val emoji: String, val title: String, val doneNote: String, val todoNote: String, val xp: Int, val done: Boolean)
