/*
 * Builds the app's object graph on Hilt's component tree. At the top is a singleton component
 * created once from an ApplicationContextModule; below it sit activity-retained, activity,
 * fragment, view, view-model and service components. Each is made by a builder that null-checks
 * its one required argument and passes every ancestor down. Objects come from SwitchingProviders
 * whose integer id selects a constructor call; most singletons are wrapped in DoubleCheck, so the
 * first get() builds and later calls reuse. View models are found by class through two 38-entry
 * maps. The application, WXEntryActivity and the review worker get their dependencies through
 * inject methods and a worker factory.
 */
package com.valvonor.memorycard;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.valvonor.memorycard.core.auth.AuthClient;
import com.valvonor.memorycard.core.auth.AuthConfig;
import com.valvonor.memorycard.core.auth.AuthRepository;
import com.valvonor.memorycard.core.auth.SessionStore;
import com.valvonor.memorycard.core.auth.SyncApiClient;
import com.valvonor.memorycard.core.auth.TokenCipher;
import com.valvonor.memorycard.core.auth.WeChatAuthClient;
import com.valvonor.memorycard.core.auth.WeChatAvailability;
import com.valvonor.memorycard.core.auth.di.AuthModule_ProvideAuthClientFactory;
import com.valvonor.memorycard.core.auth.di.AuthModule_ProvideAuthDataStoreFactory;
import com.valvonor.memorycard.core.auth.di.AuthModule_ProvideAuthRepositoryFactory;
import com.valvonor.memorycard.core.auth.di.AuthModule_ProvideJsonFactory;
import com.valvonor.memorycard.core.auth.di.AuthModule_ProvideOkHttpFactory;
import com.valvonor.memorycard.core.auth.di.AuthModule_ProvideSessionStoreFactory;
import com.valvonor.memorycard.core.auth.di.AuthModule_ProvideSyncApiClientFactory;
import com.valvonor.memorycard.core.auth.di.AuthModule_ProvideTokenCipherFactory;
import com.valvonor.memorycard.core.auth.di.AuthModule_ProvideWeChatAuthClientFactory;
import com.valvonor.memorycard.core.data.DataStoreConsentPrefs;
import com.valvonor.memorycard.core.data.DataStoreHomePrefs;
import com.valvonor.memorycard.core.data.DataStoreSelfStudyPrefs;
import com.valvonor.memorycard.core.data.ExamRepository;
import com.valvonor.memorycard.core.data.GrowthRepository;
import com.valvonor.memorycard.core.data.HomeRepository;
import com.valvonor.memorycard.core.data.HomeworkFlowRepository;
import com.valvonor.memorycard.core.data.ValvonorDatabase;
import com.valvonor.memorycard.core.data.LeechRepository;
import com.valvonor.memorycard.core.data.ManualEntryRepository;
import com.valvonor.memorycard.core.data.MasteryRepository;
import com.valvonor.memorycard.core.data.QuizPromptDeckSource;
import com.valvonor.memorycard.core.data.QuizPromptService;
import com.valvonor.memorycard.core.data.RecycleBinRepository;
import com.valvonor.memorycard.core.data.ReviewReminderWorker;
import com.valvonor.memorycard.core.data.ReviewReminderWorker_AssistedFactory;
import com.valvonor.memorycard.core.data.ReviewRepository;
import com.valvonor.memorycard.core.data.RoomAccountEraser;
import com.valvonor.memorycard.core.data.RoomBackupRepository;
import com.valvonor.memorycard.core.data.RoomExamDueClampGate;
import com.valvonor.memorycard.core.data.RoomExamRepository;
import com.valvonor.memorycard.core.data.RoomGrowthRepository;
import com.valvonor.memorycard.core.data.RoomHomeRepository;
import com.valvonor.memorycard.core.data.RoomHomeworkFlowRepository;
import com.valvonor.memorycard.core.data.RoomImportRepository;
import com.valvonor.memorycard.core.data.RoomImportedMarkdownBackfillGate;
import com.valvonor.memorycard.core.data.RoomLeechRepository;
import com.valvonor.memorycard.core.data.RoomManualEntryRepository;
import com.valvonor.memorycard.core.data.RoomMasteryRepository;
import com.valvonor.memorycard.core.data.RoomMemoryCardRepository;
import com.valvonor.memorycard.core.data.RoomNewCardReleaseGate;
import com.valvonor.memorycard.core.data.RoomRecycleBinRepository;
import com.valvonor.memorycard.core.data.RoomReviewRepository;
import com.valvonor.memorycard.core.data.RoomSelfStudyRepository;
import com.valvonor.memorycard.core.data.RoomSettingsRepository;
import com.valvonor.memorycard.core.data.RoomStatsRepository;
import com.valvonor.memorycard.core.data.RoomStudentRepository;
import com.valvonor.memorycard.core.data.RoomSubjectRepository;
import com.valvonor.memorycard.core.data.SelfStudyHandoff;
import com.valvonor.memorycard.core.data.SettingsRepository;
import com.valvonor.memorycard.core.data.StatsRepository;
import com.valvonor.memorycard.core.data.StudentRepository;
import com.valvonor.memorycard.core.data.SubjectRepository;
import com.valvonor.memorycard.core.data.TimeProvider;
import com.valvonor.memorycard.core.data.WorkManagerReviewReminderScheduler;
import com.valvonor.memorycard.core.data.dao.SyncDao;
import com.valvonor.memorycard.core.data.di.DatabaseModule_ProvideConsentPrefsDataStoreFactory;
import com.valvonor.memorycard.core.data.di.DatabaseModule_ProvideDatabaseFactory;
import com.valvonor.memorycard.core.data.di.DatabaseModule_ProvideHomePrefsDataStoreFactory;
import com.valvonor.memorycard.core.data.di.DatabaseModule_ProvideLocalDateFactory;
import com.valvonor.memorycard.core.data.di.DatabaseModule_ProvideRandomFactory;
import com.valvonor.memorycard.core.data.di.DatabaseModule_ProvideSelfStudyPrefsDataStoreFactory;
import com.valvonor.memorycard.core.data.di.DatabaseModule_ProvideSyncDaoFactory;
import com.valvonor.memorycard.core.data.di.DatabaseModule_ProvideTimeProviderFactory;
import com.valvonor.memorycard.core.data.di.DatabaseModule_ProvideZoneIdFactory;
import com.valvonor.memorycard.core.data.di.DispatchersModule_ProvideDefaultDispatcherFactory;
import com.valvonor.memorycard.core.diagnostics.CrashConfig;
import com.valvonor.memorycard.core.diagnostics.CrashUploader;
import com.valvonor.memorycard.core.diagnostics.DiagnosticsController;
import com.valvonor.memorycard.core.diagnostics.DiagnosticsPrefs;
import com.valvonor.memorycard.core.diagnostics.di.DiagnosticsModule_ProvideDiagnosticsDirFactory;
import com.valvonor.memorycard.core.diagnostics.di.DiagnosticsModule_ProvideDiagnosticsPrefsFactory;
import com.valvonor.memorycard.core.diagnostics.di.DiagnosticsModule_ProvideDiagnosticsScopeFactory;
import com.valvonor.memorycard.core.entitlement.AuthRepositoryTokenSource;
import com.valvonor.memorycard.core.entitlement.DataStoreEntitlementPrefs;
import com.valvonor.memorycard.core.entitlement.EntitlementApiClient;
import com.valvonor.memorycard.core.entitlement.EntitlementRefresher;
import com.valvonor.memorycard.core.entitlement.RealEntitlementGate;
import com.valvonor.memorycard.core.entitlement.di.EntitlementProvidesModule_ProvideEntitlementPrefsDataStoreFactory;
import com.valvonor.memorycard.core.entitlement.di.EntitlementProvidesModule_ProvideEntitlementScopeFactory;
import com.valvonor.memorycard.core.sync.CloudRestore;
import com.valvonor.memorycard.core.sync.DataStoreSyncPrefs;
import com.valvonor.memorycard.core.sync.OkHttpSyncTransport;
import com.valvonor.memorycard.core.sync.PhotoSyncer;
import com.valvonor.memorycard.core.sync.ShadowDiffPushBacklogProbe;
import com.valvonor.memorycard.core.sync.ShadowOwnership;
import com.valvonor.memorycard.core.sync.ShadowStore;
import com.valvonor.memorycard.core.sync.SingletonReconciler;
import com.valvonor.memorycard.core.sync.StudentRowRestoreProbe;
import com.valvonor.memorycard.core.sync.SyncEngine;
import com.valvonor.memorycard.core.sync.SyncGate;
import com.valvonor.memorycard.core.sync.SyncManager;
import com.valvonor.memorycard.core.sync.SyncTriggers;
import com.valvonor.memorycard.core.sync.di.SyncProvidesModule_ProvideSyncOkHttpFactory;
import com.valvonor.memorycard.core.sync.di.SyncProvidesModule_ProvideSyncPrefsDataStoreFactory;
import com.valvonor.memorycard.core.sync.di.SyncProvidesModule_ProvideSyncScopeFactory;
import com.valvonor.memorycard.core.update.DataStoreUpdatePrefs;
import com.valvonor.memorycard.core.update.SystemApkInstaller;
import com.valvonor.memorycard.core.update.UpdateChecker;
import com.valvonor.memorycard.core.update.UpdateConfig;
import com.valvonor.memorycard.core.update.UpdateController;
import com.valvonor.memorycard.core.update.UpdateDownloader;
import com.valvonor.memorycard.core.update.di.UpdateProvidesModule_ProvideUpdatePrefsDataStoreFactory;
import com.valvonor.memorycard.core.update.di.UpdateProvidesModule_ProvideUpdateScopeFactory;
import com.valvonor.memorycard.di.AppModule_ProvideAppVersionFactory;
import com.valvonor.memorycard.di.AppModule_ProvideAuthConfigFactory;
import com.valvonor.memorycard.di.AppModule_ProvideCrashConfigFactory;
import com.valvonor.memorycard.di.AppModule_ProvideDiagnosticsResidueCleanerFactory;
import com.valvonor.memorycard.di.AppModule_ProvideDiagnosticsToggleFactory;
import com.valvonor.memorycard.di.AppModule_ProvideUpdateCheckTriggerFactory;
import com.valvonor.memorycard.di.AppModule_ProvideUpdateConfigFactory;
import com.valvonor.memorycard.feature.cards.CardDetailViewModel;
import com.valvonor.memorycard.feature.cards.CardDetailViewModel_HiltModules;
import com.valvonor.memorycard.feature.cards.CardDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.cards.CardDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.cards.MemoryCardListViewModel;
import com.valvonor.memorycard.feature.cards.MemoryCardListViewModel_HiltModules;
import com.valvonor.memorycard.feature.cards.MemoryCardListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.cards.MemoryCardListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.growth.GrowthViewModel;
import com.valvonor.memorycard.feature.growth.GrowthViewModel_HiltModules;
import com.valvonor.memorycard.feature.growth.GrowthViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.growth.GrowthViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.home.AddQuizPromptViewModel;
import com.valvonor.memorycard.feature.home.AddQuizPromptViewModel_HiltModules;
import com.valvonor.memorycard.feature.home.AddQuizPromptViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.home.AddQuizPromptViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.home.HomeViewModel;
import com.valvonor.memorycard.feature.home.HomeViewModel_HiltModules;
import com.valvonor.memorycard.feature.home.HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.home.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.home.ResolveQuestionViewModel;
import com.valvonor.memorycard.feature.home.ResolveQuestionViewModel_HiltModules;
import com.valvonor.memorycard.feature.home.ResolveQuestionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.home.ResolveQuestionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.homework.BackfillViewModel;
import com.valvonor.memorycard.feature.homework.BackfillViewModel_HiltModules;
import com.valvonor.memorycard.feature.homework.BackfillViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.homework.BackfillViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.homework.HomeworkFlowViewModel;
import com.valvonor.memorycard.feature.homework.HomeworkFlowViewModel_HiltModules;
import com.valvonor.memorycard.feature.homework.HomeworkFlowViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.homework.HomeworkFlowViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.homework.PomodoroAlarmPlayer;
import com.valvonor.memorycard.feature.homework.PomodoroAlarmScheduler;
import com.valvonor.memorycard.feature.homework.QuickNoteViewModel;
import com.valvonor.memorycard.feature.homework.QuickNoteViewModel_HiltModules;
import com.valvonor.memorycard.feature.homework.QuickNoteViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.homework.QuickNoteViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.homework.SubjectPickerViewModel;
import com.valvonor.memorycard.feature.homework.SubjectPickerViewModel_HiltModules;
import com.valvonor.memorycard.feature.homework.SubjectPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.homework.SubjectPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.importcards.ImportGroupsViewModel;
import com.valvonor.memorycard.feature.importcards.ImportGroupsViewModel_HiltModules;
import com.valvonor.memorycard.feature.importcards.ImportGroupsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.importcards.ImportGroupsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.importcards.ImportViewModel;
import com.valvonor.memorycard.feature.importcards.ImportViewModel_HiltModules;
import com.valvonor.memorycard.feature.importcards.ImportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.importcards.ImportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.leech.LeechViewModel;
import com.valvonor.memorycard.feature.leech.LeechViewModel_HiltModules;
import com.valvonor.memorycard.feature.leech.LeechViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.leech.LeechViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.login.CloudRestoreViewModel;
import com.valvonor.memorycard.feature.login.CloudRestoreViewModel_HiltModules;
import com.valvonor.memorycard.feature.login.CloudRestoreViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.login.CloudRestoreViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.login.LoginViewModel;
import com.valvonor.memorycard.feature.login.LoginViewModel_HiltModules;
import com.valvonor.memorycard.feature.login.LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.login.LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.login.PasswordLoginViewModel;
import com.valvonor.memorycard.feature.login.PasswordLoginViewModel_HiltModules;
import com.valvonor.memorycard.feature.login.PasswordLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.login.PasswordLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.login.PhoneLoginViewModel;
import com.valvonor.memorycard.feature.login.PhoneLoginViewModel_HiltModules;
import com.valvonor.memorycard.feature.login.PhoneLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.login.PhoneLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.login.SetPasswordViewModel;
import com.valvonor.memorycard.feature.login.SetPasswordViewModel_HiltModules;
import com.valvonor.memorycard.feature.login.SetPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.login.SetPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.onboarding.OnboardingViewModel;
import com.valvonor.memorycard.feature.onboarding.OnboardingViewModel_HiltModules;
import com.valvonor.memorycard.feature.onboarding.OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.onboarding.OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.review.ReviewViewModel;
import com.valvonor.memorycard.feature.review.ReviewViewModel_HiltModules;
import com.valvonor.memorycard.feature.review.ReviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.review.ReviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.selfstudy.SelfStudyDeckViewModel;
import com.valvonor.memorycard.feature.selfstudy.SelfStudyDeckViewModel_HiltModules;
import com.valvonor.memorycard.feature.selfstudy.SelfStudyDeckViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.selfstudy.SelfStudyDeckViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.selfstudy.SelfStudyPickerViewModel;
import com.valvonor.memorycard.feature.selfstudy.SelfStudyPickerViewModel_HiltModules;
import com.valvonor.memorycard.feature.selfstudy.SelfStudyPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.selfstudy.SelfStudyPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.settings.AboutViewModel;
import com.valvonor.memorycard.feature.settings.AboutViewModel_HiltModules;
import com.valvonor.memorycard.feature.settings.AboutViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.settings.AboutViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.settings.AndroidBackupFileGateway;
import com.valvonor.memorycard.feature.settings.AppVersion;
import com.valvonor.memorycard.feature.settings.BackupViewModel;
import com.valvonor.memorycard.feature.settings.BackupViewModel_HiltModules;
import com.valvonor.memorycard.feature.settings.BackupViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.settings.BackupViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.settings.DiagnosticsToggle;
import com.valvonor.memorycard.feature.settings.ExamManagementViewModel;
import com.valvonor.memorycard.feature.settings.ExamManagementViewModel_HiltModules;
import com.valvonor.memorycard.feature.settings.ExamManagementViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.settings.ExamManagementViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.settings.ManageSubjectsViewModel;
import com.valvonor.memorycard.feature.settings.ManageSubjectsViewModel_HiltModules;
import com.valvonor.memorycard.feature.settings.ManageSubjectsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.settings.ManageSubjectsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.settings.MediaAlarmPreview;
import com.valvonor.memorycard.feature.settings.ProfileViewModel;
import com.valvonor.memorycard.feature.settings.ProfileViewModel_HiltModules;
import com.valvonor.memorycard.feature.settings.ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.settings.ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.settings.RecycleBinViewModel;
import com.valvonor.memorycard.feature.settings.RecycleBinViewModel_HiltModules;
import com.valvonor.memorycard.feature.settings.RecycleBinViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.settings.RecycleBinViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.settings.SettingsViewModel;
import com.valvonor.memorycard.feature.settings.SettingsViewModel_HiltModules;
import com.valvonor.memorycard.feature.settings.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.settings.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.settings.SyncSettingsViewModel;
import com.valvonor.memorycard.feature.settings.SyncSettingsViewModel_HiltModules;
import com.valvonor.memorycard.feature.settings.SyncSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.settings.SyncSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.settings.UpdateCheckTrigger;
import com.valvonor.memorycard.feature.settings.account.AccountSettingsViewModel;
import com.valvonor.memorycard.feature.settings.account.AccountSettingsViewModel_HiltModules;
import com.valvonor.memorycard.feature.settings.account.AccountSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.settings.account.AccountSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.settings.account.DiagnosticsResidueCleaner;
import com.valvonor.memorycard.feature.stats.MasteryViewModel;
import com.valvonor.memorycard.feature.stats.MasteryViewModel_HiltModules;
import com.valvonor.memorycard.feature.stats.MasteryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.stats.MasteryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.stats.SessionDetailViewModel;
import com.valvonor.memorycard.feature.stats.SessionDetailViewModel_HiltModules;
import com.valvonor.memorycard.feature.stats.SessionDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.stats.SessionDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.feature.stats.StatsViewModel;
import com.valvonor.memorycard.feature.stats.StatsViewModel_HiltModules;
import com.valvonor.memorycard.feature.stats.StatsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.feature.stats.StatsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.update.UpdateHostViewModel;
import com.valvonor.memorycard.update.UpdateHostViewModel_HiltModules;
import com.valvonor.memorycard.update.UpdateHostViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.valvonor.memorycard.update.UpdateHostViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valvonor.memorycard.wxapi.WXEntryActivity;
import com.valvonor.memorycard.wxapi.WXEntryActivity_MembersInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

/**
 * Entry point to the whole graph. The constructor is private and builder() is the only static
 * member, so the only way in is builder().applicationContextModule(...).build(). Every other class
 * below is a private nested type reached from the SingletonCImpl that build() returns.
 */
public final class DaggerValvonorApp_HiltComponents_SingletonC {
  private DaggerValvonorApp_HiltComponents_SingletonC() {
  }

  /**
   * Returns a fresh Builder on each call. Builders share nothing, so two builders produce two
   * unrelated graphs.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one module the singleton component cannot create by itself.
   * ApplicationContextModule carries the application Context, and every SwitchingProvider case
   * that needs a Context reads it through
   * ApplicationContextModule_ProvideContextFactory.provideContext.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws NullPointerException.
     * A bad argument therefore fails here instead of at the first Context lookup deep inside a
     * provider. Calling this twice keeps only the last module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Each call constructs a new SingletonCImpl, and every DoubleCheck cache lives inside that
     * instance. Building twice would therefore give two database objects, two sync managers and so
     * on, each pair unaware of the other; the caller has to keep the one it builds.
     */
    public ValvonorApp_HiltComponents.SingletonC build() {
      // Preconditions.checkBuilderRequirement throws IllegalStateException when
      // applicationContextModule(...) was never called, so the Context can never be missing once
      // the component exists.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Builds the activity-retained component. The singleton reference is supplied by
   * SingletonCImpl.retainedComponentBuilder so the new component can reach singleton bindings;
   * only the SavedStateHandleHolder must be given by the caller.
   */
  private static final class ActivityRetainedCBuilder implements ValvonorApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ValvonorApp_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if savedStateHandleHolder(...) was not called first. Every
      // successful build() returns a new ActivityRetainedCImpl with its own lifecycle cache.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Builds one ActivityCImpl per Activity. It is created by
   * ActivityRetainedCImpl.activityComponentBuilder with both parent components already set, so
   * only the Activity itself must be supplied before build().
   */
  private static final class ActivityCBuilder implements ValvonorApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ValvonorApp_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builds a FragmentCImpl for one Fragment. It carries the singleton, retained and activity
   * components so the fragment component can hand them on to view-with-fragment builders and reuse
   * the activity's view-model factory.
   */
  private static final class FragmentCBuilder implements ValvonorApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public ValvonorApp_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Last builder in the fragment branch: it carries all four ancestor components and requires a
   * View. The View is null-checked and passed to ViewWithFragmentCImpl, which keeps only the
   * ancestor references.
   */
  private static final class ViewWithFragmentCBuilder implements ValvonorApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ValvonorApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builds a ViewCImpl for a View attached directly to an activity. Unlike
   * ViewWithFragmentCBuilder it has no fragment parent, so it carries only three ancestor
   * components.
   */
  private static final class ViewCBuilder implements ValvonorApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ValvonorApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builds one ViewModelCImpl per view-model creation. Both the SavedStateHandle and the
   * ViewModelLifecycle are required.
   */
  private static final class ViewModelCBuilder implements ValvonorApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ValvonorApp_HiltComponents.ViewModelC build() {
      // Checks run in this order, so when both arguments are missing the IllegalStateException
      // names SavedStateHandle, not ViewModelLifecycle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builds a ServiceCImpl for a Service. Services hang directly under the singleton component in
   * this tree and have no activity ancestors, so that is the only parent passed along.
   */
  private static final class ServiceCBuilder implements ValvonorApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ValvonorApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Component for views inside a fragment. It declares no bindings or inject methods, so it only
   * stores its ancestors; the View parameter is required by the builder but not kept.
   */
  private static final class ViewWithFragmentCImpl extends ValvonorApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Component for one Fragment. It adds no bindings of its own: it forwards view-model factory
   * lookups to the owning activity and opens the builder for views hosted in the fragment.
   */
  private static final class FragmentCImpl extends ValvonorApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self-reference passed as the fragment parent when viewWithFragmentComponentBuilder creates a
     * child builder.
     */
    private final FragmentCImpl fragmentCImpl = this;

    FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity, so a fragment's view models come from the same key set and the
     * same singleton and retained components as its activity's. Each call still builds a new
     * factory object, because the activity's method does.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // A fresh builder per call, pre-filled with this fragment and all three ancestors; only the
      // View is left for the caller.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Component for a View attached to an activity without a fragment. It holds only ancestor
   * references and declares no bindings.
   */
  private static final class ViewCImpl extends ValvonorApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Component for one Activity. It supplies the set of view-model classes Hilt may create and
   * builds the factory that creates them. It also opens child builders for fragments and views and
   * performs field injection for the two activity types it declares.
   */
  private static final class ActivityCImpl extends ValvonorApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Combines the key set from getViewModelKeys with a new ViewModelCBuilder tied to this
     * activity's retained component. Nothing is cached: every call rebuilds the 38-entry key map
     * and creates a new builder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Lists every view-model class Hilt may create for this activity as lazy class keys. The map
     * stores class-name strings, and LazyClassKeyMap resolves them to Class keys on lookup. The
     * Boolean values come from each KeyModule; the map is used only for its keys. Capacity 38
     * equals the number of put calls. A view model added to ViewModelCImpl.getHiltViewModelMap
     * needs a matching entry here as well, and the two maps keep the same classes in the same
     * alphabetical order.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(38).put(AboutViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AboutViewModel_HiltModules.KeyModule.provide()).put(AccountSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AccountSettingsViewModel_HiltModules.KeyModule.provide()).put(AddQuizPromptViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddQuizPromptViewModel_HiltModules.KeyModule.provide()).put(BackfillViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BackfillViewModel_HiltModules.KeyModule.provide()).put(BackupViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BackupViewModel_HiltModules.KeyModule.provide()).put(CardDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CardDetailViewModel_HiltModules.KeyModule.provide()).put(CloudRestoreViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CloudRestoreViewModel_HiltModules.KeyModule.provide()).put(ExamManagementViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ExamManagementViewModel_HiltModules.KeyModule.provide()).put(FocusDateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FocusDateViewModel_HiltModules.KeyModule.provide()).put(GrowthViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GrowthViewModel_HiltModules.KeyModule.provide()).put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeViewModel_HiltModules.KeyModule.provide()).put(HomeworkFlowViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeworkFlowViewModel_HiltModules.KeyModule.provide()).put(ImportEntryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ImportEntryViewModel_HiltModules.KeyModule.provide()).put(ImportGroupsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ImportGroupsViewModel_HiltModules.KeyModule.provide()).put(ImportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ImportViewModel_HiltModules.KeyModule.provide()).put(LeechViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LeechViewModel_HiltModules.KeyModule.provide()).put(LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginViewModel_HiltModules.KeyModule.provide()).put(ManageSubjectsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ManageSubjectsViewModel_HiltModules.KeyModule.provide()).put(MasteryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MasteryViewModel_HiltModules.KeyModule.provide()).put(MemoryCardListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MemoryCardListViewModel_HiltModules.KeyModule.provide()).put(OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OnboardingViewModel_HiltModules.KeyModule.provide()).put(PasswordLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PasswordLoginViewModel_HiltModules.KeyModule.provide()).put(PhoneLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PhoneLoginViewModel_HiltModules.KeyModule.provide()).put(ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileViewModel_HiltModules.KeyModule.provide()).put(QuickNoteViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, QuickNoteViewModel_HiltModules.KeyModule.provide()).put(RecycleBinViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RecycleBinViewModel_HiltModules.KeyModule.provide()).put(ResolveQuestionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ResolveQuestionViewModel_HiltModules.KeyModule.provide()).put(ReviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReviewViewModel_HiltModules.KeyModule.provide()).put(RootViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RootViewModel_HiltModules.KeyModule.provide()).put(SelfStudyDeckViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SelfStudyDeckViewModel_HiltModules.KeyModule.provide()).put(SelfStudyPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SelfStudyPickerViewModel_HiltModules.KeyModule.provide()).put(SessionDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SessionDetailViewModel_HiltModules.KeyModule.provide()).put(SetPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SetPasswordViewModel_HiltModules.KeyModule.provide()).put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules.KeyModule.provide()).put(StatsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StatsViewModel_HiltModules.KeyModule.provide()).put(SubjectPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SubjectPickerViewModel_HiltModules.KeyModule.provide()).put(SyncSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SyncSettingsViewModel_HiltModules.KeyModule.provide()).put(UpdateHostViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, UpdateHostViewModel_HiltModules.KeyModule.provide()).build())
     ;
    }

    /**
     * Returns a new ViewModelCBuilder parented by this activity's retained component. Every
     * ViewModelCImpl built from it shares that retained component.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each call creates a fresh FragmentCBuilder pre-filled with this activity and its
      // ancestors; the fragment must still be supplied before build().
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Same pattern as fragmentComponentBuilder, for views attached without a fragment.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * MainActivity has no injected members, so the body is empty. The method still has to exist
     * because the component type declares it, as the override shows.
     */
    @Override
    public void injectMainActivity(MainActivity arg0) {
    }

    @Override
    public void injectWXEntryActivity(WXEntryActivity arg0) {
      // Delegates to injectWXEntryActivity2, which does the actual field assignment and returns
      // the instance.
      injectWXEntryActivity2(arg0);
    }

    private WXEntryActivity injectWXEntryActivity2(WXEntryActivity instance) {
      // Sets the activity's WeChat client field to the cached WeChatAuthClient. AuthRepository
      // receives the same instance in SingletonCImpl case 14, so the activity and the repository
      // work with one client object.
      WXEntryActivity_MembersInjector.injectWechat(instance, singletonCImpl.provideWeChatAuthClientProvider.get());
      return instance;
    }
  }

  /**
   * Component created for each view-model instance. It holds one Provider per view-model class,
   * all of them SwitchingProviders without caching, and exposes them keyed by class in
   * getHiltViewModelMap. Hilt picks the provider for the requested class and calls get() to
   * construct the view model.
   */
  private static final class ViewModelCImpl extends ValvonorApp_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Kept because five view models take the SavedStateHandle of the view model being created:
     * CardDetail, HomeworkFlow, ResolveQuestion, SelfStudyDeck and SessionDetail.
     * SwitchingProvider reads it through viewModelCImpl.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * There is one field per view model, 38 in all, filled by initialize and initialize2 with
     * SwitchingProviders whose ids 0 to 37 follow the alphabetical order of the classes. None is
     * wrapped in DoubleCheck, so each get() builds a new view model.
     */
    Provider<AboutViewModel> aboutViewModelProvider;

    Provider<AccountSettingsViewModel> accountSettingsViewModelProvider;

    Provider<AddQuizPromptViewModel> addQuizPromptViewModelProvider;

    Provider<BackfillViewModel> backfillViewModelProvider;

    Provider<BackupViewModel> backupViewModelProvider;

    Provider<CardDetailViewModel> cardDetailViewModelProvider;

    Provider<CloudRestoreViewModel> cloudRestoreViewModelProvider;

    Provider<ExamManagementViewModel> examManagementViewModelProvider;

    Provider<FocusDateViewModel> focusDateViewModelProvider;

    Provider<GrowthViewModel> growthViewModelProvider;

    Provider<HomeViewModel> homeViewModelProvider;

    Provider<HomeworkFlowViewModel> homeworkFlowViewModelProvider;

    Provider<ImportEntryViewModel> importEntryViewModelProvider;

    Provider<ImportGroupsViewModel> importGroupsViewModelProvider;

    Provider<ImportViewModel> importViewModelProvider;

    Provider<LeechViewModel> leechViewModelProvider;

    Provider<LoginViewModel> loginViewModelProvider;

    Provider<ManageSubjectsViewModel> manageSubjectsViewModelProvider;

    Provider<MasteryViewModel> masteryViewModelProvider;

    Provider<MemoryCardListViewModel> memoryCardListViewModelProvider;

    Provider<OnboardingViewModel> onboardingViewModelProvider;

    Provider<PasswordLoginViewModel> passwordLoginViewModelProvider;

    Provider<PhoneLoginViewModel> phoneLoginViewModelProvider;

    Provider<ProfileViewModel> profileViewModelProvider;

    Provider<QuickNoteViewModel> quickNoteViewModelProvider;

    Provider<RecycleBinViewModel> recycleBinViewModelProvider;

    Provider<ResolveQuestionViewModel> resolveQuestionViewModelProvider;

    Provider<ReviewViewModel> reviewViewModelProvider;

    Provider<RootViewModel> rootViewModelProvider;

    Provider<SelfStudyDeckViewModel> selfStudyDeckViewModelProvider;

    Provider<SelfStudyPickerViewModel> selfStudyPickerViewModelProvider;

    Provider<SessionDetailViewModel> sessionDetailViewModelProvider;

    Provider<SetPasswordViewModel> setPasswordViewModelProvider;

    Provider<SettingsViewModel> settingsViewModelProvider;

    Provider<StatsViewModel> statsViewModelProvider;

    Provider<SubjectPickerViewModel> subjectPickerViewModelProvider;

    Provider<SyncSettingsViewModel> syncSettingsViewModelProvider;

    Provider<UpdateHostViewModel> updateHostViewModelProvider;

    /**
     * Keeps the ancestors and the SavedStateHandle, then fills the provider fields. The
     * ViewModelLifecycle is required by the builder but only passed to the two initializers, which
     * do not read it.
     */
    ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Assigns providers 0 to 24. Each SwitchingProvider only records its id and the component
     * references. No view model or dependency is built until get() is called, so the order of
     * these assignments has no effect on construction order.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.aboutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.accountSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.addQuizPromptViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.backfillViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.backupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.cardDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.cloudRestoreViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.examManagementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.focusDateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.growthViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.homeworkFlowViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.importEntryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.importGroupsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.importViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.leechViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.manageSubjectsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.masteryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.memoryCardListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.onboardingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.passwordLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.phoneLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.quickNoteViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    /**
     * Assigns providers 25 to 37; the split from initialize changes nothing at run time, as both
     * run from the constructor. A new id added here also needs a case in SwitchingProvider.get and
     * entries in both maps.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.recycleBinViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.resolveQuestionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.reviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.rootViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.selfStudyDeckViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.selfStudyPickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.sessionDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.setPasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.statsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.subjectPickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.syncSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.updateHostViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
    }

    /**
     * Maps each view-model class to its provider, using lazy class-key strings from the
     * BindsModule side that name the same classes as getViewModelKeys. The casts to raw Provider
     * let typed providers be stored as Provider<ViewModel>. A new map is built on every call. For
     * example, a request for HomeViewModel finds homeViewModelProvider, whose id 10 selects case
     * 10 in SwitchingProvider.get.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(38).put(AboutViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) aboutViewModelProvider)).put(AccountSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) accountSettingsViewModelProvider)).put(AddQuizPromptViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addQuizPromptViewModelProvider)).put(BackfillViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) backfillViewModelProvider)).put(BackupViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) backupViewModelProvider)).put(CardDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) cardDetailViewModelProvider)).put(CloudRestoreViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) cloudRestoreViewModelProvider)).put(ExamManagementViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) examManagementViewModelProvider)).put(FocusDateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) focusDateViewModelProvider)).put(GrowthViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) growthViewModelProvider)).put(HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) homeViewModelProvider)).put(HomeworkFlowViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) homeworkFlowViewModelProvider)).put(ImportEntryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) importEntryViewModelProvider)).put(ImportGroupsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) importGroupsViewModelProvider)).put(ImportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) importViewModelProvider)).put(LeechViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) leechViewModelProvider)).put(LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) loginViewModelProvider)).put(ManageSubjectsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) manageSubjectsViewModelProvider)).put(MasteryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) masteryViewModelProvider)).put(MemoryCardListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) memoryCardListViewModelProvider)).put(OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) onboardingViewModelProvider)).put(PasswordLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) passwordLoginViewModelProvider)).put(PhoneLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) phoneLoginViewModelProvider)).put(ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) profileViewModelProvider)).put(QuickNoteViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) quickNoteViewModelProvider)).put(RecycleBinViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) recycleBinViewModelProvider)).put(ResolveQuestionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) resolveQuestionViewModelProvider)).put(ReviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) reviewViewModelProvider)).put(RootViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) rootViewModelProvider)).put(SelfStudyDeckViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) selfStudyDeckViewModelProvider)).put(SelfStudyPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) selfStudyPickerViewModelProvider)).put(SessionDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sessionDetailViewModelProvider)).put(SetPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) setPasswordViewModelProvider)).put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingsViewModelProvider)).put(StatsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) statsViewModelProvider)).put(SubjectPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) subjectPickerViewModelProvider)).put(SyncSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) syncSettingsViewModelProvider)).put(UpdateHostViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) updateHostViewModelProvider)).build());
    }

    /**
     * Empty because no view model here is created through an assisted factory; all 38 are built by
     * the plain providers above.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * One provider class serves all view models: the id chosen at construction selects the
     * constructor call in get(). It holds the singleton and retained components for dependencies,
     * and the owning ViewModelCImpl for the SavedStateHandle.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each call constructs a new instance and reads its dependencies at that moment, so a
        // singleton such as AuthRepository is created here on first use if nothing asked for it
        // before. An id without a case reaches the default branch.
        switch (id) {
          case 0: // com.valvonor.memorycard.feature.settings.AboutViewModel 
          return (T) new AboutViewModel(singletonCImpl.provideAppVersionProvider.get());

          case 1: // com.valvonor.memorycard.feature.settings.account.AccountSettingsViewModel 
          // WeChatAvailability is built with no arguments and is not scoped, so this view model
          // and LoginViewModel in case 16 each get their own instance.
          return (T) new AccountSettingsViewModel(singletonCImpl.provideAuthRepositoryProvider.get(), singletonCImpl.roomAccountEraserProvider.get(), singletonCImpl.dataStoreSyncPrefsProvider.get(), singletonCImpl.dataStoreConsentPrefsProvider.get(), singletonCImpl.provideDiagnosticsResidueCleanerProvider.get(), new WeChatAvailability());

          case 2: // com.valvonor.memorycard.feature.home.AddQuizPromptViewModel 
          // Receives the QuizPromptDeckSource binding. That is the RoomHomeRepository cached by
          // bindQuizPromptDeckSourceProvider, not the one cached by bindHomeRepositoryProvider.
          return (T) new AddQuizPromptViewModel(singletonCImpl.bindQuizPromptDeckSourceProvider.get());

          case 3: // com.valvonor.memorycard.feature.homework.BackfillViewModel 
          return (T) new BackfillViewModel(singletonCImpl.bindManualEntryRepositoryProvider.get(), singletonCImpl.bindSubjectRepositoryProvider.get());

          case 4: // com.valvonor.memorycard.feature.settings.BackupViewModel 
          // provideLocalDateProvider is passed itself, not its value, so the view model reads the
          // date when it needs it. Each read runs singleton case 62 again instead of reusing one
          // date.
          return (T) new BackupViewModel(singletonCImpl.roomBackupRepositoryProvider.get(), singletonCImpl.androidBackupFileGatewayProvider.get(), singletonCImpl.roomExamDueClampGateProvider.get(), singletonCImpl.workManagerReviewReminderSchedulerProvider.get(), singletonCImpl.provideLocalDateProvider);

          case 5: // com.valvonor.memorycard.feature.cards.CardDetailViewModel 
          // Takes this view model's own SavedStateHandle from viewModelCImpl, so whatever values
          // that handle holds are available to the constructor.
          return (T) new CardDetailViewModel(singletonCImpl.roomMemoryCardRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 6: // com.valvonor.memorycard.feature.login.CloudRestoreViewModel 
          return (T) new CloudRestoreViewModel(singletonCImpl.cloudRestoreProvider.get(), singletonCImpl.provideAuthRepositoryProvider.get(), singletonCImpl.dataStoreSyncPrefsProvider.get());

          case 7: // com.valvonor.memorycard.feature.settings.ExamManagementViewModel 
          // The ZoneId arrives as an unscoped Provider while TimeProvider arrives as a cached
          // instance. The zone is therefore computed again on every read, while the clock object
          // is shared app-wide.
          return (T) new ExamManagementViewModel(singletonCImpl.bindExamRepositoryProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider, singletonCImpl.roomExamDueClampGateProvider.get());

          case 8: // com.valvonor.memorycard.FocusDateViewModel 
          // Has no constructor dependencies, yet it is listed in both maps, so Hilt still creates
          // it through this component.
          return (T) new FocusDateViewModel();

          case 9: // com.valvonor.memorycard.feature.growth.GrowthViewModel 
          // The default dispatcher comes straight from the static module method on each
          // construction, not through a provider field; cases 10, 18 and 34 do the same.
          return (T) new GrowthViewModel(singletonCImpl.bindGrowthRepositoryProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider, DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(), singletonCImpl.realEntitlementGateProvider.get(), singletonCImpl.bindStudentRepositoryProvider.get());

          case 10: // com.valvonor.memorycard.feature.home.HomeViewModel 
          // realEntitlementGateProvider.get() is passed twice, so one cached RealEntitlementGate
          // fills two constructor parameters and both see the same state.
          // bindHomeRepositoryProvider supplies a RoomHomeRepository separate from the
          // QuizPromptDeckSource one.
          return (T) new HomeViewModel(singletonCImpl.bindHomeRepositoryProvider.get(), singletonCImpl.bindStudentRepositoryProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider, singletonCImpl.roomExamDueClampGateProvider.get(), singletonCImpl.roomNewCardReleaseGateProvider.get(), singletonCImpl.dataStoreHomePrefsProvider.get(), singletonCImpl.realEntitlementGateProvider.get(), singletonCImpl.realEntitlementGateProvider.get(), DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher());

          case 11: // com.valvonor.memorycard.feature.homework.HomeworkFlowViewModel 
          // Needs both the shared HomeworkFlowRepository and this view model's own
          // SavedStateHandle.
          return (T) new HomeworkFlowViewModel(singletonCImpl.bindHomeworkFlowRepositoryProvider.get(), singletonCImpl.provideTimeProvider.get(), viewModelCImpl.savedStateHandle);

          case 12: // com.valvonor.memorycard.ImportEntryViewModel 
          return (T) new ImportEntryViewModel(singletonCImpl.realEntitlementGateProvider.get());

          case 13: // com.valvonor.memorycard.feature.importcards.ImportGroupsViewModel 
          return (T) new ImportGroupsViewModel(singletonCImpl.roomImportRepositoryProvider.get(), singletonCImpl.realEntitlementGateProvider.get());

          case 14: // com.valvonor.memorycard.feature.importcards.ImportViewModel 
          // Gets the cached RoomImportRepository directly rather than through an interface
          // binding; ImportGroupsViewModel in case 13 receives the same instance.
          return (T) new ImportViewModel(singletonCImpl.roomImportRepositoryProvider.get(), singletonCImpl.bindSubjectRepositoryProvider.get(), singletonCImpl.provideZoneIdProvider);

          case 15: // com.valvonor.memorycard.feature.leech.LeechViewModel 
          return (T) new LeechViewModel(singletonCImpl.bindLeechRepositoryProvider.get());

          case 16: // com.valvonor.memorycard.feature.login.LoginViewModel 
          return (T) new LoginViewModel(singletonCImpl.provideAuthRepositoryProvider.get(), new WeChatAvailability());

          case 17: // com.valvonor.memorycard.feature.settings.ManageSubjectsViewModel 
          return (T) new ManageSubjectsViewModel(singletonCImpl.bindSubjectRepositoryProvider.get());

          case 18: // com.valvonor.memorycard.feature.stats.MasteryViewModel 
          return (T) new MasteryViewModel(singletonCImpl.bindMasteryRepositoryProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider, DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(), singletonCImpl.realEntitlementGateProvider.get());

          case 19: // com.valvonor.memorycard.feature.cards.MemoryCardListViewModel 
          // selfStudyHandoffProvider is cached, and the same SelfStudyHandoff is given to
          // RoomSelfStudyRepository in singleton case 81, so this view model and that repository
          // share one handoff object.
          return (T) new MemoryCardListViewModel(singletonCImpl.roomMemoryCardRepositoryProvider.get(), singletonCImpl.realEntitlementGateProvider.get(), singletonCImpl.selfStudyHandoffProvider.get());

          case 20: // com.valvonor.memorycard.feature.onboarding.OnboardingViewModel 
          return (T) new OnboardingViewModel(singletonCImpl.bindStudentRepositoryProvider.get(), singletonCImpl.provideAuthRepositoryProvider.get(), singletonCImpl.dataStoreSyncPrefsProvider.get());

          case 21: // com.valvonor.memorycard.feature.login.PasswordLoginViewModel 
          return (T) new PasswordLoginViewModel(singletonCImpl.provideAuthRepositoryProvider.get());

          case 22: // com.valvonor.memorycard.feature.login.PhoneLoginViewModel 
          return (T) new PhoneLoginViewModel(singletonCImpl.provideAuthRepositoryProvider.get());

          case 23: // com.valvonor.memorycard.feature.settings.ProfileViewModel 
          // Receives both the zone and the date as providers, so each read recomputes them; the
          // date provider itself reads the zone provider.
          return (T) new ProfileViewModel(singletonCImpl.bindStudentRepositoryProvider.get(), singletonCImpl.provideZoneIdProvider, singletonCImpl.provideLocalDateProvider);

          case 24: // com.valvonor.memorycard.feature.homework.QuickNoteViewModel 
          return (T) new QuickNoteViewModel(singletonCImpl.bindManualEntryRepositoryProvider.get(), singletonCImpl.bindSubjectRepositoryProvider.get());

          case 25: // com.valvonor.memorycard.feature.settings.RecycleBinViewModel 
          return (T) new RecycleBinViewModel(singletonCImpl.bindRecycleBinRepositoryProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider);

          case 26: // com.valvonor.memorycard.feature.home.ResolveQuestionViewModel 
          return (T) new ResolveQuestionViewModel(singletonCImpl.bindHomeRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 27: // com.valvonor.memorycard.feature.review.ReviewViewModel 
          return (T) new ReviewViewModel(singletonCImpl.bindReviewRepositoryProvider.get());

          case 28: // com.valvonor.memorycard.RootViewModel 
          // Pulls eight shared dependencies, so the first request for it creates any that do not
          // exist yet: the student, settings and recycle-bin repositories, the auth repository
          // with its clients, the time source, the markdown backfill gate, and the sync and
          // consent preference stores.
          return (T) new RootViewModel(singletonCImpl.bindStudentRepositoryProvider.get(), singletonCImpl.bindSettingsRepositoryProvider.get(), singletonCImpl.bindRecycleBinRepositoryProvider.get(), singletonCImpl.provideAuthRepositoryProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.roomImportedMarkdownBackfillGateProvider.get(), singletonCImpl.dataStoreSyncPrefsProvider.get(), singletonCImpl.dataStoreConsentPrefsProvider.get());

          case 29: // com.valvonor.memorycard.feature.selfstudy.SelfStudyDeckViewModel 
          return (T) new SelfStudyDeckViewModel(singletonCImpl.roomSelfStudyRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 30: // com.valvonor.memorycard.feature.selfstudy.SelfStudyPickerViewModel 
          return (T) new SelfStudyPickerViewModel(singletonCImpl.roomSelfStudyRepositoryProvider.get(), singletonCImpl.dataStoreSelfStudyPrefsProvider.get());

          case 31: // com.valvonor.memorycard.feature.stats.SessionDetailViewModel 
          return (T) new SessionDetailViewModel(singletonCImpl.bindStatsRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 32: // com.valvonor.memorycard.feature.login.SetPasswordViewModel 
          return (T) new SetPasswordViewModel(singletonCImpl.provideAuthRepositoryProvider.get());

          case 33: // com.valvonor.memorycard.feature.settings.SettingsViewModel 
          // Takes eleven dependencies. UpdateCheckTrigger and DiagnosticsToggle are built from the
          // cached UpdateController and DiagnosticsController (singleton cases 86 and 87), and the
          // application object holds those same two controllers.
          return (T) new SettingsViewModel(singletonCImpl.bindSettingsRepositoryProvider.get(), singletonCImpl.bindStudentRepositoryProvider.get(), singletonCImpl.provideZoneIdProvider, singletonCImpl.mediaAlarmPreviewProvider.get(), singletonCImpl.roomExamDueClampGateProvider.get(), singletonCImpl.workManagerReviewReminderSchedulerProvider.get(), singletonCImpl.realEntitlementGateProvider.get(), singletonCImpl.provideUpdateCheckTriggerProvider.get(), singletonCImpl.provideUpdateConfigProvider.get(), singletonCImpl.provideAppVersionProvider.get(), singletonCImpl.provideDiagnosticsToggleProvider.get());

          case 34: // com.valvonor.memorycard.feature.stats.StatsViewModel 
          return (T) new StatsViewModel(singletonCImpl.bindStatsRepositoryProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider, DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(), singletonCImpl.realEntitlementGateProvider.get(), singletonCImpl.bindStudentRepositoryProvider.get());

          case 35: // com.valvonor.memorycard.feature.homework.SubjectPickerViewModel 
          return (T) new SubjectPickerViewModel(singletonCImpl.bindHomeworkFlowRepositoryProvider.get());

          case 36: // com.valvonor.memorycard.feature.settings.SyncSettingsViewModel 
          // Receives the cached SyncManager, the same object SyncTriggers holds, so sync started
          // from settings and sync started by triggers go through one manager.
          return (T) new SyncSettingsViewModel(singletonCImpl.dataStoreSyncPrefsProvider.get(), singletonCImpl.syncManagerProvider.get(), singletonCImpl.provideAuthRepositoryProvider.get());

          case 37: // com.valvonor.memorycard.update.UpdateHostViewModel 
          // Pairs the cached UpdateController with UpdateDownloader and SystemApkInstaller, both
          // cached singletons built from the application Context.
          return (T) new UpdateHostViewModel(singletonCImpl.updateControllerProvider.get(), singletonCImpl.updateDownloaderProvider.get(), singletonCImpl.systemApkInstallerProvider.get());

          // Reached only if a provider was created with an id outside 0 to 37; the error carries
          // that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component that outlives individual ActivityCImpl instances and parents each of them. Its only
   * binding is the ActivityRetainedLifecycle, and it opens the builder for activity components.
   */
  private static final class ActivityRetainedCImpl extends ValvonorApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck makes the lifecycle object get created once per retained component, so every
      // call to getActivityRetainedLifecycle on this component returns the same instance.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new ActivityCBuilder per call; every ActivityCImpl built under this component shares it
      // as retained parent.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switch scheme as the singleton provider, but with only id 0; any other id throws
     * AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component for a Service. It declares no bindings or inject methods, so it keeps only the
   * singleton reference; the Service argument is not stored.
   */
  private static final class ServiceCImpl extends ValvonorApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Root of the graph, alive as long as the instance build() returned. It holds one Provider field
   * per binding and wires them in five initializer methods. It also injects the application
   * object, creates the worker factory for WorkManager and serves the two alarm accessors. Every
   * cached object lives in these fields, so each is app-wide only while a single SingletonCImpl is
   * in use.
   */
  private static final class SingletonCImpl extends ValvonorApp_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Provider fields come in three kinds. DoubleCheck-wrapped ones are built once, with locking.
     * SingleCheck-wrapped ones are built once without locking; only the worker factory uses this.
     * Bare SwitchingProviders give a new result per get() and serve ZoneId, LocalDate and the raw
     * Room repositories behind the bind wrappers.
     */
    Provider<ValvonorDatabase> provideDatabaseProvider;

    Provider<TimeProvider> provideTimeProvider;

    /**
     * Unscoped: consumers receive this Provider itself, and each get() calls provideZoneId again.
     */
    Provider<ZoneId> provideZoneIdProvider;

    Provider<WorkManagerReviewReminderScheduler> workManagerReviewReminderSchedulerProvider;

    /**
     * The entitlement, sync, auth, update, consent, home and self-study preference stores are
     * seven separate DataStore<Preferences> bindings of one type. Each comes from its own module
     * method and is cached in its own field, so passing the wrong field to a wrapper would make it
     * read another store's keys.
     */
    Provider<DataStore<Preferences>> provideEntitlementPrefsDataStoreProvider;

    Provider<DataStoreEntitlementPrefs> dataStoreEntitlementPrefsProvider;

    /**
     * One of four CoroutineScope bindings, for entitlement, sync, update and diagnostics; each
     * comes from its own module method and is cached separately.
     */
    Provider<CoroutineScope> provideEntitlementScopeProvider;

    Provider<RealEntitlementGate> realEntitlementGateProvider;

    Provider<ReviewReminderWorker_AssistedFactory> reviewReminderWorker_AssistedFactoryProvider;

    Provider<DataStore<Preferences>> provideSyncPrefsDataStoreProvider;

    Provider<DataStoreSyncPrefs> dataStoreSyncPrefsProvider;

    Provider<AuthConfig> provideAuthConfigProvider;

    Provider<WeChatAuthClient> provideWeChatAuthClientProvider;

    /**
     * Base OkHttpClient shared by the auth client, sync API client, entitlement client, update
     * checker, update downloader and crash uploader. The sync transport instead uses the client
     * that provideSyncOkHttp returns when given this one.
     */
    Provider<OkHttpClient> provideOkHttpProvider;

    Provider<Json> provideJsonProvider;

    Provider<AuthClient> provideAuthClientProvider;

    Provider<SyncApiClient> provideSyncApiClientProvider;

    Provider<DataStore<Preferences>> provideAuthDataStoreProvider;

    Provider<TokenCipher> provideTokenCipherProvider;

    Provider<SessionStore> provideSessionStoreProvider;

    Provider<AuthRepository> provideAuthRepositoryProvider;

    /**
     * Bare provider that constructs a new RoomStudentRepository on each get(). It is read only
     * through bindStudentRepositoryProvider, which caches the first result, so every consumer
     * shares one repository.
     */
    Provider<RoomStudentRepository> roomStudentRepositoryProvider;

    Provider<StudentRepository> bindStudentRepositoryProvider;

    Provider<SyncGate> syncGateProvider;

    Provider<ShadowStore> shadowStoreProvider;

    Provider<ShadowOwnership> shadowOwnershipProvider;

    Provider<OkHttpClient> provideSyncOkHttpProvider;

    Provider<OkHttpSyncTransport> okHttpSyncTransportProvider;

    Provider<PhotoSyncer> photoSyncerProvider;

    Provider<SingletonReconciler> singletonReconcilerProvider;

    Provider<RoomExamDueClampGate> roomExamDueClampGateProvider;

    Provider<SyncEngine> syncEngineProvider;

    Provider<CoroutineScope> provideSyncScopeProvider;

    Provider<SyncManager> syncManagerProvider;

    Provider<SyncTriggers> syncTriggersProvider;

    Provider<AuthRepositoryTokenSource> authRepositoryTokenSourceProvider;

    Provider<EntitlementApiClient> entitlementApiClientProvider;

    Provider<EntitlementRefresher> entitlementRefresherProvider;

    Provider<UpdateConfig> provideUpdateConfigProvider;

    Provider<UpdateChecker> updateCheckerProvider;

    Provider<DataStore<Preferences>> provideUpdatePrefsDataStoreProvider;

    Provider<DataStoreUpdatePrefs> dataStoreUpdatePrefsProvider;

    Provider<CoroutineScope> provideUpdateScopeProvider;

    Provider<UpdateController> updateControllerProvider;

    Provider<DiagnosticsPrefs> provideDiagnosticsPrefsProvider;

    Provider<CrashConfig> provideCrashConfigProvider;

    Provider<File> provideDiagnosticsDirProvider;

    Provider<CrashUploader> crashUploaderProvider;

    Provider<CoroutineScope> provideDiagnosticsScopeProvider;

    Provider<DiagnosticsController> diagnosticsControllerProvider;

    Provider<PomodoroAlarmPlayer> pomodoroAlarmPlayerProvider;

    Provider<PomodoroAlarmScheduler> pomodoroAlarmSchedulerProvider;

    Provider<AppVersion> provideAppVersionProvider;

    Provider<RoomAccountEraser> roomAccountEraserProvider;

    Provider<DataStore<Preferences>> provideConsentPrefsDataStoreProvider;

    Provider<DataStoreConsentPrefs> dataStoreConsentPrefsProvider;

    Provider<DiagnosticsResidueCleaner> provideDiagnosticsResidueCleanerProvider;

    Provider<QuizPromptService> quizPromptServiceProvider;

    /**
     * Bare provider wrapped twice, by bindQuizPromptDeckSourceProvider and by
     * bindHomeRepositoryProvider. Each wrapper caches its own first result, so the two bindings
     * hold two separate RoomHomeRepository objects.
     */
    Provider<RoomHomeRepository> roomHomeRepositoryProvider;

    Provider<QuizPromptDeckSource> bindQuizPromptDeckSourceProvider;

    Provider<RoomManualEntryRepository> roomManualEntryRepositoryProvider;

    Provider<ManualEntryRepository> bindManualEntryRepositoryProvider;

    Provider<RoomSubjectRepository> roomSubjectRepositoryProvider;

    Provider<SubjectRepository> bindSubjectRepositoryProvider;

    Provider<RoomBackupRepository> roomBackupRepositoryProvider;

    Provider<AndroidBackupFileGateway> androidBackupFileGatewayProvider;

    /**
     * Unscoped: each get() runs case 62 with the zone provider, so holders of this Provider get a
     * date computed at read time.
     */
    Provider<LocalDate> provideLocalDateProvider;

    Provider<RoomMemoryCardRepository> roomMemoryCardRepositoryProvider;

    Provider<StudentRowRestoreProbe> studentRowRestoreProbeProvider;

    Provider<ShadowDiffPushBacklogProbe> shadowDiffPushBacklogProbeProvider;

    Provider<CloudRestore> cloudRestoreProvider;

    Provider<RoomExamRepository> roomExamRepositoryProvider;

    Provider<ExamRepository> bindExamRepositoryProvider;

    Provider<RoomGrowthRepository> roomGrowthRepositoryProvider;

    Provider<GrowthRepository> bindGrowthRepositoryProvider;

    Provider<HomeRepository> bindHomeRepositoryProvider;

    Provider<RoomNewCardReleaseGate> roomNewCardReleaseGateProvider;

    Provider<DataStore<Preferences>> provideHomePrefsDataStoreProvider;

    Provider<DataStoreHomePrefs> dataStoreHomePrefsProvider;

    Provider<RoomHomeworkFlowRepository> roomHomeworkFlowRepositoryProvider;

    Provider<HomeworkFlowRepository> bindHomeworkFlowRepositoryProvider;

    Provider<RoomImportRepository> roomImportRepositoryProvider;

    Provider<RoomLeechRepository> roomLeechRepositoryProvider;

    Provider<LeechRepository> bindLeechRepositoryProvider;

    Provider<RoomMasteryRepository> roomMasteryRepositoryProvider;

    Provider<MasteryRepository> bindMasteryRepositoryProvider;

    Provider<SelfStudyHandoff> selfStudyHandoffProvider;

    Provider<RoomRecycleBinRepository> roomRecycleBinRepositoryProvider;

    Provider<RecycleBinRepository> bindRecycleBinRepositoryProvider;

    Provider<RoomReviewRepository> roomReviewRepositoryProvider;

    Provider<ReviewRepository> bindReviewRepositoryProvider;

    Provider<RoomSettingsRepository> roomSettingsRepositoryProvider;

    Provider<SettingsRepository> bindSettingsRepositoryProvider;

    Provider<RoomImportedMarkdownBackfillGate> roomImportedMarkdownBackfillGateProvider;

    Provider<RoomSelfStudyRepository> roomSelfStudyRepositoryProvider;

    Provider<DataStore<Preferences>> provideSelfStudyPrefsDataStoreProvider;

    Provider<DataStoreSelfStudyPrefs> dataStoreSelfStudyPrefsProvider;

    Provider<RoomStatsRepository> roomStatsRepositoryProvider;

    Provider<StatsRepository> bindStatsRepositoryProvider;

    Provider<MediaAlarmPreview> mediaAlarmPreviewProvider;

    Provider<UpdateCheckTrigger> provideUpdateCheckTriggerProvider;

    Provider<DiagnosticsToggle> provideDiagnosticsToggleProvider;

    Provider<UpdateDownloader> updateDownloaderProvider;

    Provider<SystemApkInstaller> systemApkInstallerProvider;

    /**
     * Calls the five initializers in order. All provider fields are assigned before the
     * constructor returns, and none of them builds anything yet; objects appear on the first get()
     * of their provider.
     */
    SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);
      initialize3(applicationContextModuleParam);
      initialize4(applicationContextModuleParam);
      initialize5(applicationContextModuleParam);

    }

    /**
     * Assignment order matters only where a wrapper reads another field at assignment time. For
     * example, bindStudentRepositoryProvider captures roomStudentRepositoryProvider, so the bare
     * provider must be assigned first or the wrapper would hold null. SwitchingProvider cases read
     * fields later, inside get(), so their order here is free.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // The database is cached, and every repository, gate, the sync engine and the review worker
      // receive this one object.
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<ValvonorDatabase>(singletonCImpl, 1));
      this.provideTimeProvider = DoubleCheck.provider(new SwitchingProvider<TimeProvider>(singletonCImpl, 2));
      // Left unwrapped so that no ZoneId is ever cached.
      this.provideZoneIdProvider = new SwitchingProvider<ZoneId>(singletonCImpl, 3);
      this.workManagerReviewReminderSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<WorkManagerReviewReminderScheduler>(singletonCImpl, 4));
      this.provideEntitlementPrefsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(singletonCImpl, 7));
      this.dataStoreEntitlementPrefsProvider = DoubleCheck.provider(new SwitchingProvider<DataStoreEntitlementPrefs>(singletonCImpl, 6));
      this.provideEntitlementScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 8));
      // Id 5 builds the gate from id 6 (the prefs wrapper, itself over id 7's DataStore), id 2
      // (time) and id 8 (its scope). Ids do not follow field order; only the case numbers in
      // SwitchingProvider.get must match.
      this.realEntitlementGateProvider = DoubleCheck.provider(new SwitchingProvider<RealEntitlementGate>(singletonCImpl, 5));
      // SingleCheck caches without locking, so two threads asking at once might each build a
      // factory. The anonymous factory keeps no state besides the component reference, so any of
      // them behaves the same.
      this.reviewReminderWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<ReviewReminderWorker_AssistedFactory>(singletonCImpl, 0));
      this.provideSyncPrefsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(singletonCImpl, 13));
      this.dataStoreSyncPrefsProvider = DoubleCheck.provider(new SwitchingProvider<DataStoreSyncPrefs>(singletonCImpl, 12));
      this.provideAuthConfigProvider = DoubleCheck.provider(new SwitchingProvider<AuthConfig>(singletonCImpl, 16));
      this.provideWeChatAuthClientProvider = DoubleCheck.provider(new SwitchingProvider<WeChatAuthClient>(singletonCImpl, 15));
      this.provideOkHttpProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 18));
      this.provideJsonProvider = DoubleCheck.provider(new SwitchingProvider<Json>(singletonCImpl, 19));
      this.provideAuthClientProvider = DoubleCheck.provider(new SwitchingProvider<AuthClient>(singletonCImpl, 17));
      this.provideSyncApiClientProvider = DoubleCheck.provider(new SwitchingProvider<SyncApiClient>(singletonCImpl, 20));
      this.provideAuthDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(singletonCImpl, 22));
      this.provideTokenCipherProvider = DoubleCheck.provider(new SwitchingProvider<TokenCipher>(singletonCImpl, 23));
      this.provideSessionStoreProvider = DoubleCheck.provider(new SwitchingProvider<SessionStore>(singletonCImpl, 21));
      this.provideAuthRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepository>(singletonCImpl, 14));
      this.roomStudentRepositoryProvider = new SwitchingProvider<RoomStudentRepository>(singletonCImpl, 24);
      // Wraps the bare provider assigned just above; the raw cast lets the RoomStudentRepository
      // provider serve the StudentRepository binding.
      this.bindStudentRepositoryProvider = DoubleCheck.provider((Provider) roomStudentRepositoryProvider);
      // SyncGate combines sync prefs, entitlement, auth and the student repository (case 11). All
      // four are cached, so the gate reads the same objects the rest of the app uses.
      this.syncGateProvider = DoubleCheck.provider(new SwitchingProvider<SyncGate>(singletonCImpl, 11));
      this.shadowStoreProvider = DoubleCheck.provider(new SwitchingProvider<ShadowStore>(singletonCImpl, 26));
    }

    /**
     * Wires the sync stack and the update and diagnostics controllers. For sync,
     * syncManagerProvider (id 10) needs SyncGate (11) and SyncEngine (25). SyncEngine in turn
     * needs the database, ShadowStore (26), ShadowOwnership (27), OkHttpSyncTransport (28, over
     * client 29), PhotoSyncer (30), SingletonReconciler (31), RoomExamDueClampGate (32), the
     * reminder scheduler and time.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.shadowOwnershipProvider = DoubleCheck.provider(new SwitchingProvider<ShadowOwnership>(singletonCImpl, 27));
      this.provideSyncOkHttpProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 29));
      this.okHttpSyncTransportProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpSyncTransport>(singletonCImpl, 28));
      this.photoSyncerProvider = DoubleCheck.provider(new SwitchingProvider<PhotoSyncer>(singletonCImpl, 30));
      this.singletonReconcilerProvider = DoubleCheck.provider(new SwitchingProvider<SingletonReconciler>(singletonCImpl, 31));
      this.roomExamDueClampGateProvider = DoubleCheck.provider(new SwitchingProvider<RoomExamDueClampGate>(singletonCImpl, 32));
      this.syncEngineProvider = DoubleCheck.provider(new SwitchingProvider<SyncEngine>(singletonCImpl, 25));
      this.provideSyncScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 33));
      this.syncManagerProvider = DoubleCheck.provider(new SwitchingProvider<SyncManager>(singletonCImpl, 10));
      this.syncTriggersProvider = DoubleCheck.provider(new SwitchingProvider<SyncTriggers>(singletonCImpl, 9));
      this.authRepositoryTokenSourceProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepositoryTokenSource>(singletonCImpl, 35));
      this.entitlementApiClientProvider = DoubleCheck.provider(new SwitchingProvider<EntitlementApiClient>(singletonCImpl, 36));
      this.entitlementRefresherProvider = DoubleCheck.provider(new SwitchingProvider<EntitlementRefresher>(singletonCImpl, 34));
      this.provideUpdateConfigProvider = DoubleCheck.provider(new SwitchingProvider<UpdateConfig>(singletonCImpl, 39));
      this.updateCheckerProvider = DoubleCheck.provider(new SwitchingProvider<UpdateChecker>(singletonCImpl, 38));
      this.provideUpdatePrefsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(singletonCImpl, 41));
      this.dataStoreUpdatePrefsProvider = DoubleCheck.provider(new SwitchingProvider<DataStoreUpdatePrefs>(singletonCImpl, 40));
      this.provideUpdateScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 42));
      this.updateControllerProvider = DoubleCheck.provider(new SwitchingProvider<UpdateController>(singletonCImpl, 37));
      this.provideDiagnosticsPrefsProvider = DoubleCheck.provider(new SwitchingProvider<DiagnosticsPrefs>(singletonCImpl, 44));
      this.provideCrashConfigProvider = DoubleCheck.provider(new SwitchingProvider<CrashConfig>(singletonCImpl, 46));
      this.provideDiagnosticsDirProvider = DoubleCheck.provider(new SwitchingProvider<File>(singletonCImpl, 47));
      this.crashUploaderProvider = DoubleCheck.provider(new SwitchingProvider<CrashUploader>(singletonCImpl, 45));
      this.provideDiagnosticsScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 48));
      this.diagnosticsControllerProvider = DoubleCheck.provider(new SwitchingProvider<DiagnosticsController>(singletonCImpl, 43));
    }

    /**
     * Wires the alarm helpers, the account and consent objects, and most Room repositories. Each
     * bind wrapper is assigned after the bare provider it wraps, for the reason given in
     * initialize.
     */
    @SuppressWarnings("unchecked")
    private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
      this.pomodoroAlarmPlayerProvider = DoubleCheck.provider(new SwitchingProvider<PomodoroAlarmPlayer>(singletonCImpl, 49));
      this.pomodoroAlarmSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<PomodoroAlarmScheduler>(singletonCImpl, 50));
      this.provideAppVersionProvider = DoubleCheck.provider(new SwitchingProvider<AppVersion>(singletonCImpl, 51));
      this.roomAccountEraserProvider = DoubleCheck.provider(new SwitchingProvider<RoomAccountEraser>(singletonCImpl, 52));
      this.provideConsentPrefsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(singletonCImpl, 54));
      this.dataStoreConsentPrefsProvider = DoubleCheck.provider(new SwitchingProvider<DataStoreConsentPrefs>(singletonCImpl, 53));
      this.provideDiagnosticsResidueCleanerProvider = DoubleCheck.provider(new SwitchingProvider<DiagnosticsResidueCleaner>(singletonCImpl, 55));
      this.quizPromptServiceProvider = DoubleCheck.provider(new SwitchingProvider<QuizPromptService>(singletonCImpl, 57));
      this.roomHomeRepositoryProvider = new SwitchingProvider<RoomHomeRepository>(singletonCImpl, 56);
      // First of two caches over roomHomeRepositoryProvider; this one serves QuizPromptDeckSource
      // to AddQuizPromptViewModel.
      this.bindQuizPromptDeckSourceProvider = DoubleCheck.provider((Provider) roomHomeRepositoryProvider);
      this.roomManualEntryRepositoryProvider = new SwitchingProvider<RoomManualEntryRepository>(singletonCImpl, 58);
      this.bindManualEntryRepositoryProvider = DoubleCheck.provider((Provider) roomManualEntryRepositoryProvider);
      this.roomSubjectRepositoryProvider = new SwitchingProvider<RoomSubjectRepository>(singletonCImpl, 59);
      this.bindSubjectRepositoryProvider = DoubleCheck.provider((Provider) roomSubjectRepositoryProvider);
      this.roomBackupRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RoomBackupRepository>(singletonCImpl, 60));
      this.androidBackupFileGatewayProvider = DoubleCheck.provider(new SwitchingProvider<AndroidBackupFileGateway>(singletonCImpl, 61));
      // Unwrapped so that the date is recomputed on every read.
      this.provideLocalDateProvider = new SwitchingProvider<LocalDate>(singletonCImpl, 62);
      this.roomMemoryCardRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RoomMemoryCardRepository>(singletonCImpl, 63));
      this.studentRowRestoreProbeProvider = DoubleCheck.provider(new SwitchingProvider<StudentRowRestoreProbe>(singletonCImpl, 65));
      this.shadowDiffPushBacklogProbeProvider = DoubleCheck.provider(new SwitchingProvider<ShadowDiffPushBacklogProbe>(singletonCImpl, 66));
      // CloudRestore (id 64) pulls the cached SyncEngine plus the two probes assigned just above,
      // so restore and regular sync share one engine.
      this.cloudRestoreProvider = DoubleCheck.provider(new SwitchingProvider<CloudRestore>(singletonCImpl, 64));
      this.roomExamRepositoryProvider = new SwitchingProvider<RoomExamRepository>(singletonCImpl, 67);
      this.bindExamRepositoryProvider = DoubleCheck.provider((Provider) roomExamRepositoryProvider);
      this.roomGrowthRepositoryProvider = new SwitchingProvider<RoomGrowthRepository>(singletonCImpl, 68);
      this.bindGrowthRepositoryProvider = DoubleCheck.provider((Provider) roomGrowthRepositoryProvider);
      // Second cache over roomHomeRepositoryProvider, serving HomeRepository to HomeViewModel and
      // ResolveQuestionViewModel; it shares no instance with bindQuizPromptDeckSourceProvider.
      this.bindHomeRepositoryProvider = DoubleCheck.provider((Provider) roomHomeRepositoryProvider);
    }

    /**
     * Wires home prefs and the homework, import, leech, mastery, self-study, recycle-bin, review,
     * settings and stats bindings, plus the alarm preview.
     */
    @SuppressWarnings("unchecked")
    private void initialize4(final ApplicationContextModule applicationContextModuleParam) {
      this.roomNewCardReleaseGateProvider = DoubleCheck.provider(new SwitchingProvider<RoomNewCardReleaseGate>(singletonCImpl, 69));
      this.provideHomePrefsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(singletonCImpl, 71));
      this.dataStoreHomePrefsProvider = DoubleCheck.provider(new SwitchingProvider<DataStoreHomePrefs>(singletonCImpl, 70));
      this.roomHomeworkFlowRepositoryProvider = new SwitchingProvider<RoomHomeworkFlowRepository>(singletonCImpl, 72);
      this.bindHomeworkFlowRepositoryProvider = DoubleCheck.provider((Provider) roomHomeworkFlowRepositoryProvider);
      // RoomImportRepository has no interface binding and is cached directly. Through case 73 it
      // receives the new-card release gate assigned at the top of this method.
      this.roomImportRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RoomImportRepository>(singletonCImpl, 73));
      this.roomLeechRepositoryProvider = new SwitchingProvider<RoomLeechRepository>(singletonCImpl, 74);
      this.bindLeechRepositoryProvider = DoubleCheck.provider((Provider) roomLeechRepositoryProvider);
      this.roomMasteryRepositoryProvider = new SwitchingProvider<RoomMasteryRepository>(singletonCImpl, 75);
      this.bindMasteryRepositoryProvider = DoubleCheck.provider((Provider) roomMasteryRepositoryProvider);
      this.selfStudyHandoffProvider = DoubleCheck.provider(new SwitchingProvider<SelfStudyHandoff>(singletonCImpl, 76));
      this.roomRecycleBinRepositoryProvider = new SwitchingProvider<RoomRecycleBinRepository>(singletonCImpl, 77);
      this.bindRecycleBinRepositoryProvider = DoubleCheck.provider((Provider) roomRecycleBinRepositoryProvider);
      this.roomReviewRepositoryProvider = new SwitchingProvider<RoomReviewRepository>(singletonCImpl, 78);
      this.bindReviewRepositoryProvider = DoubleCheck.provider((Provider) roomReviewRepositoryProvider);
      this.roomSettingsRepositoryProvider = new SwitchingProvider<RoomSettingsRepository>(singletonCImpl, 79);
      this.bindSettingsRepositoryProvider = DoubleCheck.provider((Provider) roomSettingsRepositoryProvider);
      this.roomImportedMarkdownBackfillGateProvider = DoubleCheck.provider(new SwitchingProvider<RoomImportedMarkdownBackfillGate>(singletonCImpl, 80));
      this.roomSelfStudyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RoomSelfStudyRepository>(singletonCImpl, 81));
      this.provideSelfStudyPrefsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(singletonCImpl, 83));
      this.dataStoreSelfStudyPrefsProvider = DoubleCheck.provider(new SwitchingProvider<DataStoreSelfStudyPrefs>(singletonCImpl, 82));
      this.roomStatsRepositoryProvider = new SwitchingProvider<RoomStatsRepository>(singletonCImpl, 84);
      this.bindStatsRepositoryProvider = DoubleCheck.provider((Provider) roomStatsRepositoryProvider);
      this.mediaAlarmPreviewProvider = DoubleCheck.provider(new SwitchingProvider<MediaAlarmPreview>(singletonCImpl, 85));
    }

    @SuppressWarnings("unchecked")
    private void initialize5(final ApplicationContextModule applicationContextModuleParam) {
      // Last group: update trigger, diagnostics toggle, downloader and APK installer, all cached.
      this.provideUpdateCheckTriggerProvider = DoubleCheck.provider(new SwitchingProvider<UpdateCheckTrigger>(singletonCImpl, 86));
      this.provideDiagnosticsToggleProvider = DoubleCheck.provider(new SwitchingProvider<DiagnosticsToggle>(singletonCImpl, 87));
      this.updateDownloaderProvider = DoubleCheck.provider(new SwitchingProvider<UpdateDownloader>(singletonCImpl, 88));
      this.systemApkInstallerProvider = DoubleCheck.provider(new SwitchingProvider<SystemApkInstaller>(singletonCImpl, 89));
    }

    @Override
    public void injectValvonorApp(ValvonorApp valvonorApp) {
      // Called for the application object; the field assignments happen in injectValvonorApp2.
      injectValvonorApp2(valvonorApp);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // No module contributes a value, so the set is empty and Hilt keeps its default fragment
      // Context behaviour.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder per call; the caller supplies the SavedStateHandleHolder before build().
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new ServiceCBuilder per call, parented only by this component.
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public PomodoroAlarmPlayer alarmPlayer() {
      // Accessor for callers that reach the graph without field injection. It returns the cached
      // player, so every call gets the same object.
      return pomodoroAlarmPlayerProvider.get();
    }

    @Override
    public PomodoroAlarmScheduler alarmScheduler() {
      // Same as alarmPlayer, but for the scheduler; both are built from the application Context
      // alone.
      return pomodoroAlarmSchedulerProvider.get();
    }

    /**
     * Fills seven fields of the application, and each get() forces construction. For example,
     * syncTriggersProvider.get() builds SyncTriggers (case 9), which builds SyncManager (10),
     * SyncGate (11), SyncEngine (25) and the database (1), so most of the sync stack exists right
     * after injection. The worker factory is built fresh by hiltWorkerFactory, not cached.
     */
    private ValvonorApp injectValvonorApp2(ValvonorApp instance) {
      // Supplies the factory that creates ReviewReminderWorker with its dependencies; its map has
      // exactly one entry.
      ValvonorApp_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      ValvonorApp_MembersInjector.injectReviewReminderScheduler(instance, workManagerReviewReminderSchedulerProvider.get());
      ValvonorApp_MembersInjector.injectSyncTriggers(instance, syncTriggersProvider.get());
      ValvonorApp_MembersInjector.injectAuthRepository(instance, provideAuthRepositoryProvider.get());
      ValvonorApp_MembersInjector.injectEntitlementRefresher(instance, entitlementRefresherProvider.get());
      ValvonorApp_MembersInjector.injectUpdateController(instance, updateControllerProvider.get());
      ValvonorApp_MembersInjector.injectDiagnostics(instance, diagnosticsControllerProvider.get());
      return instance;
    }

    /**
     * Keys are fully qualified worker class names, and HiltWorkerFactory matches them against the
     * class name WorkManager passes in. This string must stay equal to ReviewReminderWorker's real
     * name, or no factory is found for that worker.
     */
    Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      return Collections.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>singletonMap("com.valvonor.memorycard.core.data.ReviewReminderWorker", ((Provider) reviewReminderWorker_AssistedFactoryProvider));
    }

    HiltWorkerFactory hiltWorkerFactory() {
      // Builds a new HiltWorkerFactory on each call from the one-entry map; the assisted factory
      // inside it is the SingleCheck-cached one.
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    SyncDao syncDao() {
      // Not cached here: each call asks provideSyncDao for a DAO from the cached database.
      // SyncEngine, ShadowStore, PhotoSyncer and StudentRowRestoreProbe each call it once, when
      // they are built.
      return DatabaseModule_ProvideSyncDaoFactory.provideSyncDao(provideDatabaseProvider.get());
    }

    /**
     * Provider for every singleton-level binding, ids 0 to 89. It keeps only the component and the
     * id and reads other provider fields when get() runs, so dependencies are resolved lazily,
     * each through its own cache.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Picks the constructor by id. Cases that call another field's get() reuse that field's
        // cache. Cases that call a module method or syncDao() directly, such as provideRandom,
        // make a fresh call every time they run.
        switch (id) {
          case 0: // com.valvonor.memorycard.core.data.ReviewReminderWorker_AssistedFactory 
          // Returns a factory, not a worker. Each create call, made with a Context and
          // WorkerParameters, yields a new ReviewReminderWorker. That worker is built from the
          // cached database, time source, scheduler and entitlement gate, plus the unscoped zone
          // provider.
          return (T) new ReviewReminderWorker_AssistedFactory() {
            @Override
            public ReviewReminderWorker create(Context appContext, WorkerParameters params) {
              return new ReviewReminderWorker(appContext, params, singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider, singletonCImpl.workManagerReviewReminderSchedulerProvider.get(), singletonCImpl.realEntitlementGateProvider.get());
            }
          };

          case 1: // com.valvonor.memorycard.core.data.ValvonorDatabase 
          // Built from the application Context; because provideDatabaseProvider is
          // DoubleCheck-wrapped, this case runs once.
          return (T) DatabaseModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.valvonor.memorycard.core.data.TimeProvider 
          // Needs no inputs and is cached, so every clock-dependent class shares one time source.
          return (T) DatabaseModule_ProvideTimeProviderFactory.provideTimeProvider();

          case 3: // java.time.ZoneId 
          // Runs on every get() of provideZoneIdProvider, since that field is not cached.
          return (T) DatabaseModule_ProvideZoneIdFactory.provideZoneId();

          case 4: // com.valvonor.memorycard.core.data.WorkManagerReviewReminderScheduler 
          return (T) new WorkManagerReviewReminderScheduler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider);

          case 5: // com.valvonor.memorycard.core.entitlement.RealEntitlementGate 
          // The gate depends on its prefs wrapper and its own coroutine scope. The same instance
          // goes to repositories, the review worker, SyncGate and many view models, so all of them
          // consult one entitlement object.
          return (T) new RealEntitlementGate(singletonCImpl.dataStoreEntitlementPrefsProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideEntitlementScopeProvider.get());

          case 6: // com.valvonor.memorycard.core.entitlement.DataStoreEntitlementPrefs 
          return (T) new DataStoreEntitlementPrefs(singletonCImpl.provideEntitlementPrefsDataStoreProvider.get());

          case 7: // androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> 
          return (T) EntitlementProvidesModule_ProvideEntitlementPrefsDataStoreFactory.provideEntitlementPrefsDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 8: // kotlinx.coroutines.CoroutineScope 
          return (T) EntitlementProvidesModule_ProvideEntitlementScopeFactory.provideEntitlementScope();

          case 9: // com.valvonor.memorycard.core.sync.SyncTriggers 
          // SyncTriggers receives the database directly alongside the cached SyncManager, sync
          // prefs and sync scope. It is injected into the application, so it exists from startup.
          return (T) new SyncTriggers(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.syncManagerProvider.get(), singletonCImpl.dataStoreSyncPrefsProvider.get(), singletonCImpl.provideSyncScopeProvider.get());

          case 10: // com.valvonor.memorycard.core.sync.SyncManager 
          // SyncManager and SyncTriggers both receive the sync scope from case 33, which is one
          // cached CoroutineScope.
          return (T) new SyncManager(singletonCImpl.syncGateProvider.get(), singletonCImpl.syncEngineProvider.get(), singletonCImpl.dataStoreSyncPrefsProvider.get(), singletonCImpl.provideAuthRepositoryProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideSyncScopeProvider.get());

          case 11: // com.valvonor.memorycard.core.sync.SyncGate 
          return (T) new SyncGate(singletonCImpl.dataStoreSyncPrefsProvider.get(), singletonCImpl.realEntitlementGateProvider.get(), singletonCImpl.provideAuthRepositoryProvider.get(), singletonCImpl.bindStudentRepositoryProvider.get());

          case 12: // com.valvonor.memorycard.core.sync.DataStoreSyncPrefs 
          return (T) new DataStoreSyncPrefs(singletonCImpl.provideSyncPrefsDataStoreProvider.get());

          case 13: // androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> 
          return (T) SyncProvidesModule_ProvideSyncPrefsDataStoreFactory.provideSyncPrefsDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14: // com.valvonor.memorycard.core.auth.AuthRepository 
          // AuthRepository joins the WeChat client, the HTTP auth client, the sync API client and
          // the session store, all four cached. Both HTTP clients share the OkHttpClient from case
          // 18 and the Json from case 19.
          return (T) AuthModule_ProvideAuthRepositoryFactory.provideAuthRepository(singletonCImpl.provideWeChatAuthClientProvider.get(), singletonCImpl.provideAuthClientProvider.get(), singletonCImpl.provideSyncApiClientProvider.get(), singletonCImpl.provideSessionStoreProvider.get());

          case 15: // com.valvonor.memorycard.core.auth.WeChatAuthClient 
          return (T) AuthModule_ProvideWeChatAuthClientFactory.provideWeChatAuthClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAuthConfigProvider.get());

          case 16: // com.valvonor.memorycard.core.auth.AuthConfig 
          return (T) AppModule_ProvideAuthConfigFactory.provideAuthConfig();

          case 17: // com.valvonor.memorycard.core.auth.AuthClient 
          // AuthClient and SyncApiClient (case 20) take the same three inputs: the shared
          // OkHttpClient, the shared Json and AuthConfig.
          return (T) AuthModule_ProvideAuthClientFactory.provideAuthClient(singletonCImpl.provideOkHttpProvider.get(), singletonCImpl.provideJsonProvider.get(), singletonCImpl.provideAuthConfigProvider.get());

          case 18: // okhttp3.OkHttpClient 
          return (T) AuthModule_ProvideOkHttpFactory.provideOkHttp();

          case 19: // kotlinx.serialization.json.Json 
          return (T) AuthModule_ProvideJsonFactory.provideJson();

          case 20: // com.valvonor.memorycard.core.auth.SyncApiClient 
          return (T) AuthModule_ProvideSyncApiClientFactory.provideSyncApiClient(singletonCImpl.provideOkHttpProvider.get(), singletonCImpl.provideJsonProvider.get(), singletonCImpl.provideAuthConfigProvider.get());

          case 21: // com.valvonor.memorycard.core.auth.SessionStore 
          // The session store gets its own DataStore (case 22) and the TokenCipher (case 23), both
          // cached. Within this graph, case 21 is the only user of that DataStore.
          return (T) AuthModule_ProvideSessionStoreFactory.provideSessionStore(singletonCImpl.provideAuthDataStoreProvider.get(), singletonCImpl.provideTokenCipherProvider.get());

          case 22: // androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> 
          return (T) AuthModule_ProvideAuthDataStoreFactory.provideAuthDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 23: // com.valvonor.memorycard.core.auth.TokenCipher 
          return (T) AuthModule_ProvideTokenCipherFactory.provideTokenCipher();

          case 24: // com.valvonor.memorycard.core.data.RoomStudentRepository 
          return (T) new RoomStudentRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get());

          case 25: // com.valvonor.memorycard.core.sync.SyncEngine 
          // SyncEngine takes ten dependencies. ShadowStore and ShadowOwnership are also given to
          // ShadowDiffPushBacklogProbe, and the transport to PhotoSyncer, so those objects share
          // state with the engine.
          return (T) new SyncEngine(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.syncDao(), singletonCImpl.shadowStoreProvider.get(), singletonCImpl.shadowOwnershipProvider.get(), singletonCImpl.okHttpSyncTransportProvider.get(), singletonCImpl.photoSyncerProvider.get(), singletonCImpl.singletonReconcilerProvider.get(), singletonCImpl.roomExamDueClampGateProvider.get(), singletonCImpl.workManagerReviewReminderSchedulerProvider.get(), singletonCImpl.provideTimeProvider.get());

          case 26: // com.valvonor.memorycard.core.sync.ShadowStore 
          return (T) new ShadowStore(singletonCImpl.syncDao());

          case 27: // com.valvonor.memorycard.core.sync.ShadowOwnership 
          // Built over the same cached ShadowStore that SyncEngine and ShadowDiffPushBacklogProbe
          // receive.
          return (T) new ShadowOwnership(singletonCImpl.shadowStoreProvider.get());

          case 28: // com.valvonor.memorycard.core.sync.OkHttpSyncTransport 
          return (T) new OkHttpSyncTransport(singletonCImpl.provideSyncOkHttpProvider.get(), singletonCImpl.provideAuthConfigProvider.get());

          case 29: // okhttp3.OkHttpClient 
          // provideSyncOkHttp receives the base client from case 18; whatever it returns is cached
          // separately from that base client.
          return (T) SyncProvidesModule_ProvideSyncOkHttpFactory.provideSyncOkHttp(singletonCImpl.provideOkHttpProvider.get());

          case 30: // com.valvonor.memorycard.core.sync.PhotoSyncer 
          return (T) new PhotoSyncer(singletonCImpl.syncDao(), singletonCImpl.okHttpSyncTransportProvider.get());

          case 31: // com.valvonor.memorycard.core.sync.SingletonReconciler 
          return (T) new SingletonReconciler(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get());

          case 32: // com.valvonor.memorycard.core.data.RoomExamDueClampGate 
          // This cached gate is shared by SyncEngine, HomeViewModel, SettingsViewModel,
          // BackupViewModel and ExamManagementViewModel.
          return (T) new RoomExamDueClampGate(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider, singletonCImpl.realEntitlementGateProvider.get());

          case 33: // kotlinx.coroutines.CoroutineScope 
          return (T) SyncProvidesModule_ProvideSyncScopeFactory.provideSyncScope();

          case 34: // com.valvonor.memorycard.core.entitlement.EntitlementRefresher 
          // The refresher takes AuthRepositoryTokenSource (case 35), which wraps the cached
          // AuthRepository. It also receives the same DataStoreEntitlementPrefs instance that
          // RealEntitlementGate is built with.
          return (T) new EntitlementRefresher(singletonCImpl.authRepositoryTokenSourceProvider.get(), singletonCImpl.entitlementApiClientProvider.get(), singletonCImpl.dataStoreEntitlementPrefsProvider.get());

          case 35: // com.valvonor.memorycard.core.entitlement.AuthRepositoryTokenSource 
          return (T) new AuthRepositoryTokenSource(singletonCImpl.provideAuthRepositoryProvider.get());

          case 36: // com.valvonor.memorycard.core.entitlement.EntitlementApiClient 
          return (T) new EntitlementApiClient(singletonCImpl.provideOkHttpProvider.get(), singletonCImpl.provideJsonProvider.get(), singletonCImpl.provideAuthConfigProvider.get());

          case 37: // com.valvonor.memorycard.core.update.UpdateController 
          // UpdateController is cached and reached three ways: injected into the application,
          // wrapped by UpdateCheckTrigger (case 86) and passed to UpdateHostViewModel. All three
          // therefore act on one controller.
          return (T) new UpdateController(singletonCImpl.updateCheckerProvider.get(), singletonCImpl.dataStoreUpdatePrefsProvider.get(), singletonCImpl.provideUpdateConfigProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider, singletonCImpl.provideUpdateScopeProvider.get());

          case 38: // com.valvonor.memorycard.core.update.UpdateChecker 
          return (T) new UpdateChecker(singletonCImpl.provideOkHttpProvider.get(), singletonCImpl.provideUpdateConfigProvider.get());

          case 39: // com.valvonor.memorycard.core.update.UpdateConfig 
          return (T) AppModule_ProvideUpdateConfigFactory.provideUpdateConfig();

          case 40: // com.valvonor.memorycard.core.update.DataStoreUpdatePrefs 
          return (T) new DataStoreUpdatePrefs(singletonCImpl.provideUpdatePrefsDataStoreProvider.get());

          case 41: // androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> 
          return (T) UpdateProvidesModule_ProvideUpdatePrefsDataStoreFactory.provideUpdatePrefsDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 42: // kotlinx.coroutines.CoroutineScope 
          return (T) UpdateProvidesModule_ProvideUpdateScopeFactory.provideUpdateScope();

          case 43: // com.valvonor.memorycard.core.diagnostics.DiagnosticsController 
          // DiagnosticsController and CrashUploader (case 45) both receive the cached diagnostics
          // directory from case 47, so they work on the same File.
          return (T) new DiagnosticsController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDiagnosticsPrefsProvider.get(), singletonCImpl.crashUploaderProvider.get(), singletonCImpl.provideDiagnosticsDirProvider.get(), singletonCImpl.provideDiagnosticsScopeProvider.get());

          case 44: // com.valvonor.memorycard.core.diagnostics.DiagnosticsPrefs 
          return (T) DiagnosticsModule_ProvideDiagnosticsPrefsFactory.provideDiagnosticsPrefs(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 45: // com.valvonor.memorycard.core.diagnostics.CrashUploader 
          return (T) new CrashUploader(singletonCImpl.provideOkHttpProvider.get(), singletonCImpl.provideCrashConfigProvider.get(), singletonCImpl.provideDiagnosticsDirProvider.get());

          case 46: // com.valvonor.memorycard.core.diagnostics.CrashConfig 
          return (T) AppModule_ProvideCrashConfigFactory.provideCrashConfig();

          case 47: // java.io.File 
          return (T) DiagnosticsModule_ProvideDiagnosticsDirFactory.provideDiagnosticsDir(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 48: // kotlinx.coroutines.CoroutineScope 
          return (T) DiagnosticsModule_ProvideDiagnosticsScopeFactory.provideDiagnosticsScope();

          case 49: // com.valvonor.memorycard.feature.homework.PomodoroAlarmPlayer 
          return (T) new PomodoroAlarmPlayer(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 50: // com.valvonor.memorycard.feature.homework.PomodoroAlarmScheduler 
          return (T) new PomodoroAlarmScheduler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 51: // com.valvonor.memorycard.feature.settings.AppVersion 
          return (T) AppModule_ProvideAppVersionFactory.provideAppVersion();

          case 52: // com.valvonor.memorycard.core.data.RoomAccountEraser 
          return (T) new RoomAccountEraser(singletonCImpl.provideDatabaseProvider.get());

          case 53: // com.valvonor.memorycard.core.data.DataStoreConsentPrefs 
          return (T) new DataStoreConsentPrefs(singletonCImpl.provideConsentPrefsDataStoreProvider.get());

          case 54: // androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> 
          return (T) DatabaseModule_ProvideConsentPrefsDataStoreFactory.provideConsentPrefsDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 55: // com.valvonor.memorycard.feature.settings.account.DiagnosticsResidueCleaner 
          // The residue cleaner and the diagnostics toggle (case 87) are both built from the one
          // cached DiagnosticsController, which the application also holds.
          return (T) AppModule_ProvideDiagnosticsResidueCleanerFactory.provideDiagnosticsResidueCleaner(singletonCImpl.diagnosticsControllerProvider.get());

          case 56: // com.valvonor.memorycard.core.data.RoomHomeRepository 
          // Runs once for each of the two caches that wrap roomHomeRepositoryProvider; both
          // results share the cached QuizPromptService and database.
          return (T) new RoomHomeRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider, singletonCImpl.realEntitlementGateProvider.get(), singletonCImpl.quizPromptServiceProvider.get());

          case 57: // com.valvonor.memorycard.core.data.QuizPromptService 
          return (T) new QuizPromptService(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider);

          case 58: // com.valvonor.memorycard.core.data.RoomManualEntryRepository 
          return (T) new RoomManualEntryRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider, singletonCImpl.realEntitlementGateProvider.get());

          case 59: // com.valvonor.memorycard.core.data.RoomSubjectRepository 
          return (T) new RoomSubjectRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get());

          case 60: // com.valvonor.memorycard.core.data.RoomBackupRepository 
          return (T) new RoomBackupRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get());

          case 61: // com.valvonor.memorycard.feature.settings.AndroidBackupFileGateway 
          return (T) new AndroidBackupFileGateway(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 62: // java.time.LocalDate 
          // Passes the zone Provider, not a ZoneId, so the module method decides when to read it.
          return (T) DatabaseModule_ProvideLocalDateFactory.provideLocalDate(singletonCImpl.provideZoneIdProvider);

          case 63: // com.valvonor.memorycard.core.data.RoomMemoryCardRepository 
          return (T) new RoomMemoryCardRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider, singletonCImpl.realEntitlementGateProvider.get(), singletonCImpl.quizPromptServiceProvider.get());

          case 64: // com.valvonor.memorycard.core.sync.CloudRestore 
          // CloudRestore shares the cached SyncEngine with SyncManager and adds two probes. The
          // shadow probe uses the same ShadowStore and ShadowOwnership as the engine.
          return (T) new CloudRestore(singletonCImpl.syncEngineProvider.get(), singletonCImpl.dataStoreSyncPrefsProvider.get(), singletonCImpl.provideAuthRepositoryProvider.get(), singletonCImpl.studentRowRestoreProbeProvider.get(), singletonCImpl.shadowDiffPushBacklogProbeProvider.get(), singletonCImpl.provideTimeProvider.get());

          case 65: // com.valvonor.memorycard.core.sync.StudentRowRestoreProbe 
          return (T) new StudentRowRestoreProbe(singletonCImpl.syncDao());

          case 66: // com.valvonor.memorycard.core.sync.ShadowDiffPushBacklogProbe 
          return (T) new ShadowDiffPushBacklogProbe(singletonCImpl.shadowStoreProvider.get(), singletonCImpl.shadowOwnershipProvider.get());

          case 67: // com.valvonor.memorycard.core.data.RoomExamRepository 
          return (T) new RoomExamRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get());

          case 68: // com.valvonor.memorycard.core.data.RoomGrowthRepository 
          return (T) new RoomGrowthRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider);

          case 69: // com.valvonor.memorycard.core.data.RoomNewCardReleaseGate 
          return (T) new RoomNewCardReleaseGate(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider, singletonCImpl.realEntitlementGateProvider.get());

          case 70: // com.valvonor.memorycard.core.data.DataStoreHomePrefs 
          return (T) new DataStoreHomePrefs(singletonCImpl.provideHomePrefsDataStoreProvider.get());

          case 71: // androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> 
          return (T) DatabaseModule_ProvideHomePrefsDataStoreFactory.provideHomePrefsDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 72: // com.valvonor.memorycard.core.data.RoomHomeworkFlowRepository 
          return (T) new RoomHomeworkFlowRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider, singletonCImpl.realEntitlementGateProvider.get());

          case 73: // com.valvonor.memorycard.core.data.RoomImportRepository 
          // Import depends on RoomNewCardReleaseGate (case 69), the same cached gate that
          // HomeViewModel receives.
          return (T) new RoomImportRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider, singletonCImpl.roomNewCardReleaseGateProvider.get());

          case 74: // com.valvonor.memorycard.core.data.RoomLeechRepository 
          return (T) new RoomLeechRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.realEntitlementGateProvider.get(), singletonCImpl.quizPromptServiceProvider.get());

          case 75: // com.valvonor.memorycard.core.data.RoomMasteryRepository 
          return (T) new RoomMasteryRepository(singletonCImpl.provideDatabaseProvider.get());

          case 76: // com.valvonor.memorycard.core.data.SelfStudyHandoff 
          // Has no dependencies; it is cached so RoomSelfStudyRepository and
          // MemoryCardListViewModel hold one object.
          return (T) new SelfStudyHandoff();

          case 77: // com.valvonor.memorycard.core.data.RoomRecycleBinRepository 
          return (T) new RoomRecycleBinRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get());

          case 78: // com.valvonor.memorycard.core.data.RoomReviewRepository 
          // provideRandom is called here and again in case 81, not through a provider field, so
          // the two repositories do not share a cached result.
          return (T) new RoomReviewRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider, singletonCImpl.realEntitlementGateProvider.get(), singletonCImpl.quizPromptServiceProvider.get(), DatabaseModule_ProvideRandomFactory.provideRandom());

          case 79: // com.valvonor.memorycard.core.data.RoomSettingsRepository 
          return (T) new RoomSettingsRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get());

          case 80: // com.valvonor.memorycard.core.data.RoomImportedMarkdownBackfillGate 
          return (T) new RoomImportedMarkdownBackfillGate(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get());

          case 81: // com.valvonor.memorycard.core.data.RoomSelfStudyRepository 
          // Self-study uses its own preference store (cases 82 and 83), the same cached
          // DataStoreSelfStudyPrefs that SelfStudyPickerViewModel receives.
          return (T) new RoomSelfStudyRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get(), singletonCImpl.provideZoneIdProvider, singletonCImpl.dataStoreSelfStudyPrefsProvider.get(), DatabaseModule_ProvideRandomFactory.provideRandom(), singletonCImpl.selfStudyHandoffProvider.get());

          case 82: // com.valvonor.memorycard.core.data.DataStoreSelfStudyPrefs 
          return (T) new DataStoreSelfStudyPrefs(singletonCImpl.provideSelfStudyPrefsDataStoreProvider.get());

          case 83: // androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> 
          return (T) DatabaseModule_ProvideSelfStudyPrefsDataStoreFactory.provideSelfStudyPrefsDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 84: // com.valvonor.memorycard.core.data.RoomStatsRepository 
          return (T) new RoomStatsRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideTimeProvider.get());

          case 85: // com.valvonor.memorycard.feature.settings.MediaAlarmPreview 
          return (T) new MediaAlarmPreview(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 86: // com.valvonor.memorycard.feature.settings.UpdateCheckTrigger 
          // Wraps the cached UpdateController; SettingsViewModel receives this trigger rather than
          // the controller itself.
          return (T) AppModule_ProvideUpdateCheckTriggerFactory.provideUpdateCheckTrigger(singletonCImpl.updateControllerProvider.get());

          case 87: // com.valvonor.memorycard.feature.settings.DiagnosticsToggle 
          return (T) AppModule_ProvideDiagnosticsToggleFactory.provideDiagnosticsToggle(singletonCImpl.diagnosticsControllerProvider.get());

          case 88: // com.valvonor.memorycard.core.update.UpdateDownloader 
          // The downloader shares the base OkHttpClient with the update checker and the other HTTP
          // clients.
          return (T) new UpdateDownloader(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideOkHttpProvider.get());

          case 89: // com.valvonor.memorycard.core.update.SystemApkInstaller 
          return (T) new SystemApkInstaller(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Reached only for an id outside 0 to 89; the error names that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
