package com.valvonor.memorycard.core.algorithm

/**
 * XP 发放结果：发放后的成长快照 [snapshot] 与本次获得的 XP [gained]。
 */
data class XpAward(
  val snapshot: GrowthSnapshot,
  val gained: Int,
)
