/*
 * Supplies mastery data to collectors as a Flow of MasteryData values.
 */
package com.valvonor.memorycard.core.data

import kotlinx.coroutines.flow.Flow

interface MasteryRepository {
    /** 掌握度数据流。 */
    fun observeMasteryData(): Flow<MasteryData>
}
