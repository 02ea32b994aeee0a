package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.model.LearnerStage
import kotlinx.coroutines.flow.Flow

/**
 * 档案仓库。
 *
 * 在 [ProfileRepository] 之上加建档写入口（[createStudent]）与是否已建档的查询（[hasStudent]）。
 */
interface StudentRepository : ProfileRepository {

    /**
     * 建档。[ownerID] 为拥有者标识，可为 null。
     */
    suspend fun createStudent(
        name: String,
        learnerStage: LearnerStage?,
        pomodoroMinutes: Int,
        ownerID: String? = null,
    )

    /** 是否已建档。 */
    fun hasStudent(): Flow<Boolean>
}
