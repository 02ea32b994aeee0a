package com.valvonor.memorycard.core.algorithm

/**
 * 自学轮次切分：把候选池洗牌后一次切走 [SIZE] 条进本轮，余下原样不动作下一轮基线。
 */
object SelfStudyRound {
    const val SIZE = 20

    /** [round] 本轮被切走的行，[rest] 余下原样保留（供下一轮基线）。 */
    data class Deal<T>(val round: List<T>, val rest: List<T>)

    /**
     * 首轮：洗牌后取前 [size] 条进本轮。可注入 [shuffle] 替换洗牌方式。
     */
    fun <T> deal(pool: List<T>, size: Int = SIZE, shuffle: (List<T>) -> List<T> = List<T>::shuffled): Deal<T> {
        /**
         * next passes an identity shuffle, so the baseline keeps its order across rounds.
         */
        val shuffled = shuffle(pool)
        /**
         * A pool smaller than size is dealt whole. For example, 7 rows with size 20 give a round
         * of 7 and an empty rest.
         */
        val count = minOf(size, shuffled.size)
        return Deal(shuffled.take(count), shuffled.drop(count))
    }

    /**
     * 下一轮：不洗牌，继承基线的 [rest] 顺序取前 [size] 条，下一个基线为 [rest] 去掉前 [size] 条。
     * 返回 Deal(round, rest)。
     */
    fun <T> next(rest: List<T>, size: Int = SIZE): Deal<T> = deal(rest, size) { it }
}
