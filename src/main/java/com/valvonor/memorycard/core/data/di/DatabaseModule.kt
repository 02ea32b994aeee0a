/*
 * Hilt bindings for storage and environment: three qualified preference DataStores, the Room
 * database, its DAOs, a clock, the time zone, today's date and a random source. Only the
 * DataStores, the database and the clock are singletons. Every DAO comes from that single
 * database, and the zone, date and random providers run again on each injection.
 */
package com.valvonor.memorycard.core.data.di

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.room.Room

import com.valvonor.memorycard.core.data.ConsentPrefsDataStore
import com.valvonor.memorycard.core.data.HomePrefsDataStore
import com.valvonor.memorycard.core.data.SelfStudyPrefsDataStore
import com.valvonor.memorycard.core.data.ValvonorDatabase
import com.valvonor.memorycard.core.data.ValvonorMigrations
import com.valvonor.memorycard.core.data.TimeProvider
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

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.time.LocalDate
import java.time.ZoneId

import javax.inject.Provider
import javax.inject.Singleton

import kotlin.random.Random

@Module
@InstallIn(SingletonComponent::class)
public object DatabaseModule {

  /**
   * The qualifier is what tells the three identically typed DataStore<Preferences> bindings apart.
   * An injection point without the matching qualifier does not resolve to any of them.
   */
  @Provides
  @Singleton
  @HomePrefsDataStore
  public fun provideHomePrefsDataStore(
    @ApplicationContext ctx: Context,
  ): DataStore<Preferences> = ctx.homePrefsDataStore

  @Provides
  @Singleton
  @SelfStudyPrefsDataStore
  public fun provideSelfStudyPrefsDataStore(
    @ApplicationContext ctx: Context,
  ): DataStore<Preferences> = ctx.selfStudyPrefsDataStore

  @Provides
  @Singleton
  @ConsentPrefsDataStore
  public fun provideConsentPrefsDataStore(
    @ApplicationContext ctx: Context,
  ): DataStore<Preferences> = ctx.consentPrefsDataStore

  /**
   * There is one database for the app. Room fails to open an older file when ValvonorMigrations.ALL
   * has no path to the current version.
   */
  @Provides
  @Singleton
  public fun provideDatabase(@ApplicationContext context: Context): ValvonorDatabase =
    Room.databaseBuilder(context, ValvonorDatabase::class.java, "valvonor.db")
      .addMigrations(*ValvonorMigrations.ALL)
      .build()

  /**
   * DAO bindings are unscoped, so each request calls the accessor on the single database instance.
   */
  @Provides
  public fun provideStudentDao(db: ValvonorDatabase): StudentDao = db.studentDao()

  @Provides
  public fun provideAppSettingsDao(db: ValvonorDatabase): AppSettingsDao = db.appSettingsDao()

  @Provides
  public fun provideSubjectDao(db: ValvonorDatabase): SubjectDao = db.subjectDao()

  @Provides
  public fun provideExamDao(db: ValvonorDatabase): ExamDao = db.examDao()

  @Provides
  public fun provideHomeworkSessionDao(db: ValvonorDatabase): HomeworkSessionDao =
    db.homeworkSessionDao()

  @Provides
  public fun provideReflectionEntryDao(db: ValvonorDatabase): ReflectionEntryDao =
    db.reflectionEntryDao()

  @Provides
  public fun provideReflectionPhotoDao(db: ValvonorDatabase): ReflectionPhotoDao =
    db.reflectionPhotoDao()

  @Provides
  public fun provideGrowthStateDao(db: ValvonorDatabase): GrowthStateDao = db.growthStateDao()

  @Provides
  public fun provideAchievementRecordDao(db: ValvonorDatabase): AchievementRecordDao =
    db.achievementRecordDao()

  @Provides
  public fun provideDailyCheckInDao(db: ValvonorDatabase): DailyCheckInDao = db.dailyCheckInDao()

  @Provides
  public fun provideReviewLogDao(db: ValvonorDatabase): ReviewLogDao = db.reviewLogDao()

  @Provides
  public fun provideBackupDao(db: ValvonorDatabase): BackupDao = db.backupDao()

  @Provides
  public fun provideSyncDao(db: ValvonorDatabase): SyncDao = db.syncDao()

  /**
   * The clock reads System.currentTimeMillis on every call, so the singleton never caches a time.
   */
  @Provides
  @Singleton
  public fun provideTimeProvider(): TimeProvider = TimeProvider { System.currentTimeMillis() }

  /**
   * This binding is unscoped, so each injection reads the system default zone as it is at that
   * moment.
   */
  @Provides
  public fun provideZoneId(): ZoneId = ZoneId.systemDefault()

  /**
   * The date is fixed when the receiving object is built. For example, an object created at 23:59
   * still holds that date after midnight. Taking Provider<ZoneId> resolves the zone at the same
   * moment the date is read.
   */
  @Provides
  public fun provideLocalDate(zoneProvider: Provider<ZoneId>): LocalDate =
    LocalDate.now(zoneProvider.get())

  /**
   * Random.Default is a shared, unseeded generator, so its results differ between runs.
   */
  @Provides
  public fun provideRandom(): Random = Random.Default
}
