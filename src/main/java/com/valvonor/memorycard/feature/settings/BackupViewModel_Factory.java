/*
 * Assembles BackupViewModel from five suppliers. The repository, file gateway, clamp gate and
 * reminder scheduler are resolved when get runs. The LocalDate supplier itself is handed through,
 * so the view model can ask for the date whenever it needs it instead of keeping a value fixed at
 * construction.
 */
package com.valvonor.memorycard.feature.settings;

import com.valvonor.memorycard.core.data.BackupRepository;
import com.valvonor.memorycard.core.data.ExamDueClampGate;
import com.valvonor.memorycard.core.data.ReviewReminderScheduler;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.LocalDate;

public final class BackupViewModel_Factory implements Factory<BackupViewModel> {
  private final Provider<BackupRepository> repoProvider;

  private final Provider<BackupFileGateway> gatewayProvider;

  private final Provider<ExamDueClampGate> examDueClampGateProvider;

  private final Provider<ReviewReminderScheduler> reviewReminderSchedulerProvider;

  /**
   * Kept as a supplier rather than a date, so a long-lived view model can read a newer date on
   * later calls if the binding yields one.
   */
  private final Provider<LocalDate> todayProvider;

  private BackupViewModel_Factory(Provider<BackupRepository> repoProvider,
      Provider<BackupFileGateway> gatewayProvider,
      Provider<ExamDueClampGate> examDueClampGateProvider,
      Provider<ReviewReminderScheduler> reviewReminderSchedulerProvider,
      Provider<LocalDate> todayProvider) {
    this.repoProvider = repoProvider;
    this.gatewayProvider = gatewayProvider;
    this.examDueClampGateProvider = examDueClampGateProvider;
    this.reviewReminderSchedulerProvider = reviewReminderSchedulerProvider;
    this.todayProvider = todayProvider;
  }

  @Override
  public BackupViewModel get() {
    // Four providers are called once per get. todayProvider goes in unresolved, which compiles
    // because the dagger Provider type is accepted where a javax.inject.Provider is expected.
    return newInstance(repoProvider.get(), gatewayProvider.get(), examDueClampGateProvider.get(), reviewReminderSchedulerProvider.get(), todayProvider);
  }

  public static BackupViewModel_Factory create(Provider<BackupRepository> repoProvider,
      Provider<BackupFileGateway> gatewayProvider,
      Provider<ExamDueClampGate> examDueClampGateProvider,
      Provider<ReviewReminderScheduler> reviewReminderSchedulerProvider,
      Provider<LocalDate> todayProvider) {
    return new BackupViewModel_Factory(repoProvider, gatewayProvider, examDueClampGateProvider, reviewReminderSchedulerProvider, todayProvider);
  }

  public static BackupViewModel newInstance(BackupRepository repo, BackupFileGateway gateway,
      ExamDueClampGate examDueClampGate, ReviewReminderScheduler reviewReminderScheduler,
      javax.inject.Provider<LocalDate> today) {
    return new BackupViewModel(repo, gateway, examDueClampGate, reviewReminderScheduler, today);
  }
}
