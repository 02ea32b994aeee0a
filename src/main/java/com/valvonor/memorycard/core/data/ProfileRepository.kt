package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.model.ProfileEdit
import com.valvonor.memorycard.core.model.Student
import kotlinx.coroutines.flow.Flow

/**
 * Persistence port for the local student profile. Edits are applied through
 * `updateProfile(ProfileEdit)` and surface through `observeStudent()`.
 */
interface ProfileRepository {
    /**
     * Returns a Flow rather than a snapshot; collect it to see later edits.
     */
    fun observeStudent(): Flow<Student?>
    suspend fun updateProfile(edit: ProfileEdit)
}
