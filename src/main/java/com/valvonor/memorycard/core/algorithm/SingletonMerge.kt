package com.valvonor.memorycard.core.algorithm

/**
 * 单例行（Student / AppSettings / GrowthState）去重收束的纯决策。
 *
 * 每台设备都对同一组重复行得出同一结论：规范 id 取最小 id；内容取 updatedAt 最新的行，
 * 持平时取 id 较小者。
 */
object SingletonMerge {

    /** 规范 id：字典序最小的 id；空列表为 null。 */
    fun canonicalId(ids: List<String>): String? = ids.minOrNull()

    /** 内容胜出行：updatedAt 最大，持平取 id 较小者；空列表为 null。 */
    fun <T> winner(rows: List<T>, updatedAt: (T) -> Long, id: (T) -> String): T? =
        rows.minWithOrNull(compareByDescending(updatedAt).thenBy(id))

    /** 收束后的创建时间取最早。 */
    fun earliestCreatedAt(current: Long, candidate: Long): Long = minOf(current, candidate)

    /** ownerID 跨收束保留：已有归属账号则保持，否则取候选行的（null = 属于本机）。 */
    fun preserveOwnerID(current: String?, candidate: String?): String? = current ?: candidate
}
