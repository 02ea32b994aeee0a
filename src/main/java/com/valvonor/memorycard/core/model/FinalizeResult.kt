package com.valvonor.memorycard.core.model

/** 結算結果：額外獲得的 XP。 */
data class FinalizeResult(val bonusXp: Int)
