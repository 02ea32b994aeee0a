/*
 * Declares the Room database with fourteen entity tables at schema version 8 and exposes thirteen
 * DAOs through abstract getters that Room implements. Version 8 equals
 * ValvonorMigrations.BASELINE_VERSION, and no migration is registered. Raising the version without
 * adding a Migration to ValvonorMigrations.ALL leaves Room no registered path from the old schema
 * to the new one.
 */
package com.valvonor.memorycard.core.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.valvonor.memorycard.core.data.dao.AchievementRecordDao
import com.valvonor.memorycard.core.data.dao.AppSettingsDao
import com.valvonor.memorycard.core.data.dao.BackupDao
import com.valvonor.memorycard.core.data.dao.DailyCheckInDao
import com.valvonor.memorycard.core.data.dao.ExamDao
import com.valvonor.memorycard.core.data.dao.GrowthStateDao
import com.valvonor.memorycard.core.data.dao.HomeworkSessionDao
import com.valvonor.memorycard.core.data.dao.ReflectionEntryDao
import com.valvonor.memorycard.core.data.dao.ReflectionPhotoDao
import com.valvonor.memorycard.core.data.dao.ReviewLogDao
import com.valvonor.memorycard.core.data.dao.StudentDao
import com.valvonor.memorycard.core.data.dao.SubjectDao
import com.valvonor.memorycard.core.data.dao.SyncDao
import com.valvonor.memorycard.core.data.entity.AchievementRecordEntity
import com.valvonor.memorycard.core.data.entity.AppSettingsEntity
import com.valvonor.memorycard.core.data.entity.DailyCheckInEntity
import com.valvonor.memorycard.core.data.entity.ExamEntity
import com.valvonor.memorycard.core.data.entity.GrowthStateEntity
import com.valvonor.memorycard.core.data.entity.HomeworkSessionEntity
import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity
import com.valvonor.memorycard.core.data.entity.ReflectionPhotoEntity
import com.valvonor.memorycard.core.data.entity.ReviewLogEntity
import com.valvonor.memorycard.core.data.entity.StudentEntity
import com.valvonor.memorycard.core.data.entity.SubjectEntity
import com.valvonor.memorycard.core.data.entity.SyncPhotoPendingEntity
import com.valvonor.memorycard.core.data.entity.SyncShadowEntity
import com.valvonor.memorycard.core.data.entity.SyncStateEntity

/** 应用的 Room 数据库。 */
@Database(
    entities = [
        StudentEntity::class, AppSettingsEntity::class, SubjectEntity::class, ExamEntity::class,
        HomeworkSessionEntity::class, ReflectionEntryEntity::class, ReflectionPhotoEntity::class,
        GrowthStateEntity::class, AchievementRecordEntity::class, DailyCheckInEntity::class,
        ReviewLogEntity::class, SyncShadowEntity::class, SyncStateEntity::class, SyncPhotoPendingEntity::class,
    ],
    version = 8,
)
/**
 * The converter is registered at the database level rather than on a single class, so it applies
 * to every entity and DAO listed here.
 */
@TypeConverters(StringListConverter::class)
abstract class ValvonorDatabase : RoomDatabase() {
    /**
     * Room generates the bodies of these getters in its subclass, so callers obtain DAOs from the
     * built database instance rather than by constructing them.
     */
    abstract fun studentDao(): StudentDao

    abstract fun reviewLogDao(): ReviewLogDao

    abstract fun subjectDao(): SubjectDao

    abstract fun examDao(): ExamDao

    abstract fun homeworkSessionDao(): HomeworkSessionDao

    abstract fun reflectionEntryDao(): ReflectionEntryDao

    abstract fun reflectionPhotoDao(): ReflectionPhotoDao

    abstract fun dailyCheckInDao(): DailyCheckInDao

    abstract fun growthStateDao(): GrowthStateDao

    abstract fun achievementRecordDao(): AchievementRecordDao

    abstract fun appSettingsDao(): AppSettingsDao

    abstract fun syncDao(): SyncDao

    /**
     * BackupDao has no entity of its own in the list above. Room checks DAO queries at compile
     * time against the declared entities, so its SQL can only reference these tables.
     */
    abstract fun backupDao(): BackupDao
}
