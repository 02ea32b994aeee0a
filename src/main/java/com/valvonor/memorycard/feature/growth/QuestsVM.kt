package com.valvonor.memorycard.feature.growth

/** 任务列表 UI 模型。 */
data class QuestsVM(val steps: List<QuestStepVM>, val doneCount: Int, val total: Int, val bonusXP: Int)
