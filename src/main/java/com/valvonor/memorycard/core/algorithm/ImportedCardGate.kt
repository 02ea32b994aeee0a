package com.valvonor.memorycard.core.algorithm

/**
 * Free 档的复习门控：冻结导入暂存卡（不出现在复习曲线里）。
 * 仅作用于导入暂存；其他条目不受此门控。Premium 全放行。
 */
object ImportedCardGate {
    /** 该条目对当前档位是否冻结。Free 档：任何导入暂存条目。 */
    fun isFrozen(e: EntrySnapshot, premium: Boolean): Boolean =
        !premium && isImportStaging(e.importGroupName)

    /** 给曲线/调度用的条目列表：Free 档剔除冻结条目；Premium 档原样返回。 */
    fun onCurve(entries: List<EntrySnapshot>, premium: Boolean): List<EntrySnapshot> =
        if (premium) entries else entries.filterNot { isFrozen(it, premium) }
}
