/*
 * Merges six Room flows (growth state, settings, homework sessions, reflection entries, subjects
 * and achievement records) into one GrowthData stream. Growth and settings are paired in an inner
 * combine so the outer combine takes five flows, the most its typed overload accepts. Nothing is
 * emitted until every source has emitted once, and after that any change in any table rebuilds the
 * whole snapshot from the latest lists.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.algorithm.EntrySnapshot
import com.valvonor.memorycard.core.algorithm.GrowthSnapshot
import com.valvonor.memorycard.core.data.dao.AchievementRecordDao
import com.valvonor.memorycard.core.data.dao.AppSettingsDao
import com.valvonor.memorycard.core.data.dao.GrowthStateDao
import com.valvonor.memorycard.core.data.dao.HomeworkSessionDao
import com.valvonor.memorycard.core.data.dao.ReflectionEntryDao
import com.valvonor.memorycard.core.data.dao.SubjectDao
import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** [GrowthRepository] 的 Room 实现。 */
class RoomGrowthRepository @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
    private val zoneProvider: Provider<ZoneId>,
) : GrowthRepository {

    private val sessionDao = db.homeworkSessionDao()
    private val entryDao = db.reflectionEntryDao()
    private val subjectDao = db.subjectDao()
    private val growthDao = db.growthStateDao()
    private val settingsDao = db.appSettingsDao()
    private val achievementDao = db.achievementRecordDao()

    override fun observeGrowthData(): Flow<GrowthData> =
        combine(
            combine(growthDao.observeFirst(), settingsDao.observeFirst()) { growth, settings -> growth to settings },
            sessionDao.observeAll(),
            entryDao.observeAll(),
            subjectDao.observeAll(),
            achievementDao.observeAll(),
        ) { growthWithSettings, sessions, entries, subjects, badges ->
            val (growth, settings) = growthWithSettings
            val subjectsById = subjects.associateBy { it.id }
            val avatarStyle = settings?.avatarStyle ?: "tree"
            // With no settings row, the avatar style falls back to "tree" and the daily review
            // target to 30.
            val dailyReviewTarget = settings?.dailyReviewTarget ?: 30

            // 按会话 id 索引所属导入分组名，避免逐条查询。
            val groupNamesBySessionId = sessions.associate { it.id to it.importGroupName }
            // An entry whose session is not in the session list gets an empty group name rather
            // than null.
            fun toEntrySnapshot(entry: ReflectionEntryEntity): EntrySnapshot =
                entry.toEntrySnapshot(groupNamesBySessionId[entry.sessionId].orEmpty())

            // 一次性构建条目快照，供会话快照与条目列表复用。
            val entrySnapshotsById = entries.associate { it.id to toEntrySnapshot(it) }
            // Grouping by session id lets each session fetch its entries with one map lookup
            // instead of scanning every entry.
            val entriesBySession = entries.groupBy { it.sessionId }

            val sessionSnapshots = sessions.map { session ->
                val subject = session.subjectId?.let(subjectsById::get)
                // getValue cannot fail here, since entriesBySession and entrySnapshotsById come
                // from the same entry list. A session with no entries, or with a null or unknown
                // subject id, still gets a snapshot with an empty list or a null subject.
                session.toSessionSnapshot(entriesBySession[session.id].orEmpty().map { entrySnapshotsById.getValue(it.id) }, subject)
            }

            // A missing growth row yields a default GrowthSnapshot, and badge ids go into a set so
            // duplicate achievement records count once.
            GrowthData(
                growth = growth?.toGrowthSnapshot() ?: GrowthSnapshot(),
                sessions = sessionSnapshots,
                entries = entries.map { entrySnapshotsById.getValue(it.id) },
                earnedBadgeIds = badges.map { it.badgeID }.toSet(),
                avatarStyle = avatarStyle,
                dailyReviewTarget = dailyReviewTarget,
            )
        }
}
