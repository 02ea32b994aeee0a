/*
 * Builds SettingsViewModel instances for Dagger from eleven stored providers. create stores them
 * in constructor order, and get resolves ten of them on each call. It passes those values and the
 * still-unresolved zone provider to newInstance, which runs the constructor with the same argument
 * order. newInstance can also be called directly with resolved values, bypassing the providers.
 */
package com.valvonor.memorycard.feature.settings;

import com.valvonor.memorycard.core.data.EntitlementGate;
import com.valvonor.memorycard.core.data.ExamDueClampGate;
import com.valvonor.memorycard.core.data.ProfileRepository;
import com.valvonor.memorycard.core.data.ReviewReminderScheduler;
import com.valvonor.memorycard.core.data.SettingsRepository;
import com.valvonor.memorycard.core.update.UpdateConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.ZoneId;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<SettingsRepository> repoProvider;

  private final Provider<ProfileRepository> profileRepoProvider;

  /**
   * Kept as a provider because the view model's constructor takes javax.inject.Provider of ZoneId;
   * it is passed through and never resolved in this class.
   */
  private final Provider<ZoneId> zoneProvider;

  private final Provider<AlarmPreview> alarmPreviewProvider;

  private final Provider<ExamDueClampGate> examDueClampGateProvider;

  private final Provider<ReviewReminderScheduler> reviewReminderSchedulerProvider;

  private final Provider<EntitlementGate> entitlementProvider;

  private final Provider<UpdateCheckTrigger> updateCheckProvider;

  private final Provider<UpdateConfig> updateConfigProvider;

  private final Provider<AppVersion> appVersionProvider;

  private final Provider<DiagnosticsToggle> diagnosticsProvider;

  private SettingsViewModel_Factory(Provider<SettingsRepository> repoProvider,
      Provider<ProfileRepository> profileRepoProvider, Provider<ZoneId> zoneProvider,
      Provider<AlarmPreview> alarmPreviewProvider,
      Provider<ExamDueClampGate> examDueClampGateProvider,
      Provider<ReviewReminderScheduler> reviewReminderSchedulerProvider,
      Provider<EntitlementGate> entitlementProvider,
      Provider<UpdateCheckTrigger> updateCheckProvider, Provider<UpdateConfig> updateConfigProvider,
      Provider<AppVersion> appVersionProvider, Provider<DiagnosticsToggle> diagnosticsProvider) {
    this.repoProvider = repoProvider;
    this.profileRepoProvider = profileRepoProvider;
    this.zoneProvider = zoneProvider;
    this.alarmPreviewProvider = alarmPreviewProvider;
    this.examDueClampGateProvider = examDueClampGateProvider;
    this.reviewReminderSchedulerProvider = reviewReminderSchedulerProvider;
    this.entitlementProvider = entitlementProvider;
    this.updateCheckProvider = updateCheckProvider;
    this.updateConfigProvider = updateConfigProvider;
    this.appVersionProvider = appVersionProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Each call builds a new view model. Arguments are evaluated left to right, so providers are
    // resolved in parameter order, from the settings repository to the diagnostics toggle. If one
    // throws, the later ones are not resolved and no view model is made.
    return newInstance(repoProvider.get(), profileRepoProvider.get(), zoneProvider, alarmPreviewProvider.get(), examDueClampGateProvider.get(), reviewReminderSchedulerProvider.get(), entitlementProvider.get(), updateCheckProvider.get(), updateConfigProvider.get(), appVersionProvider.get(), diagnosticsProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called, so creating the factory
   * builds no dependency.
   */
  public static SettingsViewModel_Factory create(Provider<SettingsRepository> repoProvider,
      Provider<ProfileRepository> profileRepoProvider, Provider<ZoneId> zoneProvider,
      Provider<AlarmPreview> alarmPreviewProvider,
      Provider<ExamDueClampGate> examDueClampGateProvider,
      Provider<ReviewReminderScheduler> reviewReminderSchedulerProvider,
      Provider<EntitlementGate> entitlementProvider,
      Provider<UpdateCheckTrigger> updateCheckProvider, Provider<UpdateConfig> updateConfigProvider,
      Provider<AppVersion> appVersionProvider, Provider<DiagnosticsToggle> diagnosticsProvider) {
    return new SettingsViewModel_Factory(repoProvider, profileRepoProvider, zoneProvider, alarmPreviewProvider, examDueClampGateProvider, reviewReminderSchedulerProvider, entitlementProvider, updateCheckProvider, updateConfigProvider, appVersionProvider, diagnosticsProvider);
  }

  /**
   * Takes ready values for everything but the zone, which stays a provider; the argument list
   * mirrors the view model's constructor one for one.
   */
  public static SettingsViewModel newInstance(SettingsRepository repo,
      ProfileRepository profileRepo, javax.inject.Provider<ZoneId> zoneProvider,
      AlarmPreview alarmPreview, ExamDueClampGate examDueClampGate,
      ReviewReminderScheduler reviewReminderScheduler, EntitlementGate entitlement,
      UpdateCheckTrigger updateCheck, UpdateConfig updateConfig, AppVersion appVersion,
      DiagnosticsToggle diagnostics) {
    return new SettingsViewModel(repo, profileRepo, zoneProvider, alarmPreview, examDueClampGate, reviewReminderScheduler, entitlement, updateCheck, updateConfig, appVersion, diagnostics);
  }
}
