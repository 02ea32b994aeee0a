package com.valvonor.memorycard.core.data

import androidx.room.RoomDatabase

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

/** 应用的 Room 数据库。 */
abstract class ValvonorDatabase : RoomDatabase() {
    /**
     * Room's generated subclass of this database implements each abstract accessor. Exposing a new
     * DAO means adding another abstract method here.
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

    abstract fun backupDao(): BackupDao
}
