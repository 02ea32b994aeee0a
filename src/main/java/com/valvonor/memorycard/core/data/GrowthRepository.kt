/*
 * Exposes growth data as a Flow of GrowthData values.
 */
package com.valvonor.memorycard.core.data

import kotlinx.coroutines.flow.Flow

interface GrowthRepository {
    fun observeGrowthData(): Flow<GrowthData>
}
