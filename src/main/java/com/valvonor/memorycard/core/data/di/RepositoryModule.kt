/*
 * Tells Dagger which concrete class to supply wherever one of the data-layer interfaces is
 * injected, so consumers depend only on the interfaces. Each abstract @Binds method maps an
 * implementation type to an interface with no factory code. @Singleton caches the bound object for
 * the component's lifetime. Most targets are Room-prefixed classes, while the reminder scheduler
 * and the three prefs stores bind to WorkManager- and DataStore-prefixed types instead.
 */
package com.valvonor.memorycard.core.data.di

import com.valvonor.memorycard.core.data.BackupRepository
import com.valvonor.memorycard.core.data.ConsentPrefs
import com.valvonor.memorycard.core.data.DataStoreConsentPrefs
import com.valvonor.memorycard.core.data.DataStoreHomePrefs
import com.valvonor.memorycard.core.data.DataStoreSelfStudyPrefs
import com.valvonor.memorycard.core.data.ExamDueClampGate
import com.valvonor.memorycard.core.data.ExamRepository
import com.valvonor.memorycard.core.data.GrowthRepository
import com.valvonor.memorycard.core.data.HomePrefs
import com.valvonor.memorycard.core.data.HomeRepository
import com.valvonor.memorycard.core.data.HomeworkFlowRepository
import com.valvonor.memorycard.core.data.ImportRepository
import com.valvonor.memorycard.core.data.ImportedMarkdownBackfillGate
import com.valvonor.memorycard.core.data.LeechRepository
import com.valvonor.memorycard.core.data.ManualEntryRepository
import com.valvonor.memorycard.core.data.MasteryRepository
import com.valvonor.memorycard.core.data.MemoryCardRepository
import com.valvonor.memorycard.core.data.NewCardReleaseGate
import com.valvonor.memorycard.core.data.ProfileRepository
import com.valvonor.memorycard.core.data.QuizPromptDeckSource
import com.valvonor.memorycard.core.data.RecycleBinRepository
import com.valvonor.memorycard.core.data.ReviewReminderScheduler
import com.valvonor.memorycard.core.data.ReviewRepository
import com.valvonor.memorycard.core.data.RoomBackupRepository
import com.valvonor.memorycard.core.data.RoomExamDueClampGate
import com.valvonor.memorycard.core.data.RoomExamRepository
import com.valvonor.memorycard.core.data.RoomGrowthRepository
import com.valvonor.memorycard.core.data.RoomHomeRepository
import com.valvonor.memorycard.core.data.RoomHomeworkFlowRepository
import com.valvonor.memorycard.core.data.RoomImportRepository
import com.valvonor.memorycard.core.data.RoomImportedMarkdownBackfillGate
import com.valvonor.memorycard.core.data.RoomLeechRepository
import com.valvonor.memorycard.core.data.RoomManualEntryRepository
import com.valvonor.memorycard.core.data.RoomMasteryRepository
import com.valvonor.memorycard.core.data.RoomMemoryCardRepository
import com.valvonor.memorycard.core.data.RoomNewCardReleaseGate
import com.valvonor.memorycard.core.data.RoomRecycleBinRepository
import com.valvonor.memorycard.core.data.RoomReviewRepository
import com.valvonor.memorycard.core.data.RoomSelfStudyRepository
import com.valvonor.memorycard.core.data.RoomSettingsRepository
import com.valvonor.memorycard.core.data.RoomStatsRepository
import com.valvonor.memorycard.core.data.RoomStudentRepository
import com.valvonor.memorycard.core.data.RoomSubjectRepository
import com.valvonor.memorycard.core.data.SelfStudyPrefs
import com.valvonor.memorycard.core.data.SelfStudyRepository
import com.valvonor.memorycard.core.data.SettingsRepository
import com.valvonor.memorycard.core.data.StatsRepository
import com.valvonor.memorycard.core.data.StudentRepository
import com.valvonor.memorycard.core.data.SubjectRepository
import com.valvonor.memorycard.core.data.WorkManagerReviewReminderScheduler
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class RepositoryModule {
    /**
     * Pointing an interface at a different implementation here changes it for every injector at
     * once. The parameter type must be a subtype of the return type, or Dagger fails the build.
     */
    @Binds
    @Singleton
    abstract fun bindMemoryCardRepository(impl: RoomMemoryCardRepository): MemoryCardRepository

    @Binds
    @Singleton
    abstract fun bindSubjectRepository(impl: RoomSubjectRepository): SubjectRepository

    @Binds
    @Singleton
    abstract fun bindStudentRepository(impl: RoomStudentRepository): StudentRepository

    /**
     * Binds to the StudentRepository interface rather than a concrete class, so ProfileRepository
     * resolves through the binding above and receives whatever object that binding yields.
     * Changing the student binding therefore changes this one too.
     */
    @Binds
    @Singleton
    abstract fun bindProfileRepository(impl: StudentRepository): ProfileRepository

    @Binds
    @Singleton
    abstract fun bindSelfStudyRepository(impl: RoomSelfStudyRepository): SelfStudyRepository

    @Binds
    @Singleton
    abstract fun bindHomeworkFlowRepository(impl: RoomHomeworkFlowRepository): HomeworkFlowRepository

    @Binds
    @Singleton
    abstract fun bindManualEntryRepository(impl: RoomManualEntryRepository): ManualEntryRepository

    @Binds
    @Singleton
    abstract fun bindExamRepository(impl: RoomExamRepository): ExamRepository

    @Binds
    @Singleton
    abstract fun bindImportRepository(impl: RoomImportRepository): ImportRepository

    @Binds
    @Singleton
    abstract fun bindHomeRepository(impl: RoomHomeRepository): HomeRepository

    @Binds
    @Singleton
    abstract fun bindReviewRepository(impl: RoomReviewRepository): ReviewRepository

    @Binds
    @Singleton
    abstract fun bindLeechRepository(impl: RoomLeechRepository): LeechRepository

    @Binds
    @Singleton
    abstract fun bindMasteryRepository(impl: RoomMasteryRepository): MasteryRepository

    @Binds
    @Singleton
    abstract fun bindRecycleBinRepository(impl: RoomRecycleBinRepository): RecycleBinRepository

    @Binds
    @Singleton
    abstract fun bindStatsRepository(impl: RoomStatsRepository): StatsRepository

    @Binds
    @Singleton
    abstract fun bindGrowthRepository(impl: RoomGrowthRepository): GrowthRepository

    @Binds
    @Singleton
    abstract fun bindBackupRepository(impl: RoomBackupRepository): BackupRepository

    @Binds
    @Singleton
    abstract fun bindSettingsRepository(impl: RoomSettingsRepository): SettingsRepository

    /**
     * The only WorkManager-prefixed target, so callers see just ReviewReminderScheduler while
     * scheduling goes through that type.
     */
    @Binds
    @Singleton
    abstract fun bindReviewReminderScheduler(impl: WorkManagerReviewReminderScheduler): ReviewReminderScheduler

    /**
     * Consent, self-study and home prefs each bind to a DataStore-prefixed class, and each
     * interface yields one cached object per component.
     */
    @Binds
    @Singleton
    abstract fun bindConsentPrefs(impl: DataStoreConsentPrefs): ConsentPrefs

    /**
     * This is the second interface served by RoomHomeRepository; see the HomeRepository binding
     * for when the two share an instance.
     */
    @Binds
    @Singleton
    abstract fun bindQuizPromptDeckSource(impl: RoomHomeRepository): QuizPromptDeckSource

    @Binds
    @Singleton
    abstract fun bindSelfStudyPrefs(impl: DataStoreSelfStudyPrefs): SelfStudyPrefs

    /**
     * The three gate bindings follow the same Room-backed pattern, so consumers receive the gate
     * interface and never the concrete class.
     */
    @Binds
    @Singleton
    abstract fun bindNewCardReleaseGate(impl: RoomNewCardReleaseGate): NewCardReleaseGate

    @Binds
    @Singleton
    abstract fun bindExamDueClampGate(impl: RoomExamDueClampGate): ExamDueClampGate

    @Binds
    @Singleton
    abstract fun bindImportedMarkdownBackfillGate(impl: RoomImportedMarkdownBackfillGate): ImportedMarkdownBackfillGate

    @Binds
    @Singleton
    abstract fun bindHomePrefs(impl: DataStoreHomePrefs): HomePrefs
}
