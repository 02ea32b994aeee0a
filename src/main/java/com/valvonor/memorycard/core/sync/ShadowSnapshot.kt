package com.valvonor.memorycard.core.sync

/**
 * 影子快照 [collection 名 → {dto.id → rev}] 的键集校验。
 *
 * 缺了某个 collection 的快照会在差分时被判成整表物理删除，所以键集必须与
 * [KNOWN_COLLECTIONS] 完全一致。无状态、纯函数。
 */
internal object ShadowSnapshot {

    /**
     * 键集与 [KNOWN_COLLECTIONS] 不一致时抛出缺键诊断（fail-fast），否则原样返回。
     * [source] 仅用于错误信息，标明不完整的影子 map 来自哪条链路。
     */
    fun requireAllCollections(
        source: String,
        snapshot: Map<String, Map<String, Long>>,
    ): Map<String, Map<String, Long>> {
        // Set equality fails on extra keys as well as missing ones.
        if (snapshot.keys != KNOWN_COLLECTIONS) {
            // Both differences are built only for the error message, and either one may be empty.
            val missing = KNOWN_COLLECTIONS - snapshot.keys
            val unknown = snapshot.keys - KNOWN_COLLECTIONS
            error(
                "$source 快照的 collection 键集不完整：缺 $missing、多出 $unknown" +
                    "（残缺快照会被差分判成物理删除，绝不能推上去）",
            )
        }
        return snapshot
    }
}
