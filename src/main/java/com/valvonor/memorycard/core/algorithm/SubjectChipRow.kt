package com.valvonor.memorycard.core.algorithm

import java.time.Instant
import kotlin.math.max

/**
 * 科目 chip 窄行分区规则:
 * 窄行最多显示 cap 科,排序 = lastUsed 倒序→科目顺序号序;其余进「更多科目」浮层。
 * selected 若排在可见区外,则占用可见区末位槽,保证选中科目始终可见。
 */
object SubjectChipRow {

    data class Item<ID>(
        val id: ID,
        /** chip 热度时间戳(最近使用时间)。 */
        val lastUsed: Instant,
        /** 科目顺序号(热度相同时的次级排序)。 */
        val order: Int,
    )

    data class Partition<ID>(
        /** 窄行可见(≤cap,热度序)。 */
        val visible: List<ID>,
        /** 「更多科目」浮层内容(余量,热度序)。 */
        val overflow: List<ID>,
    )

    /** cap 科 = 窄行上限(默认 3);selected 处理见上注。 */
    fun <ID> partition(items: List<Item<ID>>, selected: ID?, cap: Int = 3): Partition<ID> {
        val ordered = items
            .sortedWith(compareByDescending<Item<ID>> { it.lastUsed }.thenBy { it.order })
            .map { it.id }
        /**
         * With at most cap items, all are visible and selected needs no reserved slot.
         */
        if (ordered.size <= cap) return Partition(ordered, emptyList())
        // selected 不在可见区 → 它占末位槽,其余 cap-1 个按热度递补
        if (selected != null && selected in ordered && selected !in ordered.take(cap)) {
            // With cap 3 and selected ranked 5th, visible is the top 2 plus selected. With cap 0,
            // selected is still added, so visible holds one item over cap.
            val visible = ordered.take(max(0, cap - 1)) + selected
            return Partition(visible, ordered.filter { it !in visible })
        }
        return Partition(ordered.take(cap), ordered.drop(cap))
    }
}
