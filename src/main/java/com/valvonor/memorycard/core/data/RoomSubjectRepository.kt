/*
 * Stores subjects in the Room database and exposes them as ManageSubject lists. Each write first
 * trims the name with SubjectName and checks it for duplicates, then upserts a whole entity
 * stamped with the current time from TimeProvider.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.data.dao.SubjectDao
import com.valvonor.memorycard.core.data.entity.SubjectEntity
import com.valvonor.memorycard.core.designsystem.SubjectName
import com.valvonor.memorycard.core.designsystem.SubjectPalette
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RoomSubjectRepository @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
) : SubjectRepository {

    private val dao: SubjectDao = db.subjectDao()

    override fun observeAll(): Flow<List<ManageSubject>> =
        dao.observeAll().map { rows -> rows.map { it.toManageSubject() } }

    override suspend fun createSubject(name: String, colorKey: String): Boolean {
        val normalized = SubjectName.normalize(name)
        if (normalized.isEmpty()) return false
        val now = time.nowMillis()
        val all = dao.getAllLive()
        // The name is checked against every row getAllLive returns, including archived ones. A
        // rejected name returns false and writes nothing.
        if (SubjectName.isDuplicate(normalized, all.map { it.name })) return false

        // Keep the picked color if it is non-blank and not already used by an active subject;
        // otherwise swap to the first unused preset, or the first preset when all are used.
        val usedKeys = all.filter { !it.isArchived }.map { it.colorKey }.toSet()
        val effectiveKey = when {
            colorKey.isNotBlank() && colorKey !in usedKeys -> colorKey
            else -> SubjectPalette.firstUnusedKey(usedKeys) ?: SubjectPalette.keys.first()
        }
        // The new subject goes after the highest existing order. For example, orders 0, 1 and 4
        // give 5, and an empty table gives 0.
        val newOrder = (all.maxOfOrNull { it.order } ?: -1) + 1
        dao.upsert(
            SubjectEntity(
                id = UUID.randomUUID().toString(),
                updatedAt = now,
                null,
                name = normalized,
                iconEmoji = "",
                colorKey = effectiveKey,
                order = newOrder,
                isArchived = false,
            ),
        )
        return true
    }

    override suspend fun updateSubject(id: String, name: String, colorKey: String): Boolean {
        val normalized = SubjectName.normalize(name)
        if (normalized.isEmpty()) return false
        val existing = dao.getById(id) ?: return false
        // The edited row is left out of this list, so saving a subject under its own current name
        // is not counted as a clash.
        val others = dao.getAllLive().filter { it.id != id }
        if (SubjectName.isRenameDuplicate(normalized, existing.name, others.map { it.name })) return false
        // The colorKey is stored exactly as given here. Unlike createSubject, there is no check
        // against colors already used by other subjects.
        dao.upsert(
            existing.copy(
                name = normalized,
                colorKey = colorKey,
                updatedAt = time.nowMillis(),
            ),
        )
        return true
    }

    override suspend fun setArchived(id: String, archived: Boolean) {
        // An unknown id returns quietly without writing anything.
        val existing = dao.getById(id) ?: return
        dao.upsert(existing.copy(isArchived = archived, updatedAt = time.nowMillis()))
    }

    private fun SubjectEntity.toManageSubject() = ManageSubject(
        id = id,
        name = name,
        colorKey = colorKey,
        iconEmoji = iconEmoji,
        order = order,
        isArchived = isArchived,
    )
}
