/*
 * Assembles ExamManagementViewModel from a repository, a TimeProvider, a zone supplier and a clamp
 * gate. On each call, get resolves the repository, TimeProvider and gate. The ZoneId supplier is
 * forwarded as it is, so the view model looks up the zone whenever it needs it rather than once
 * when it is built.
 */
package com.valvonor.memorycard.feature.settings;

import com.valvonor.memorycard.core.data.ExamDueClampGate;
import com.valvonor.memorycard.core.data.ExamRepository;
import com.valvonor.memorycard.core.data.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.ZoneId;

public final class ExamManagementViewModel_Factory implements Factory<ExamManagementViewModel> {
  private final Provider<ExamRepository> repoProvider;

  /**
   * Despite its name, this field supplies the TimeProvider object, and get unwraps it before
   * construction.
   */
  private final Provider<TimeProvider> timeProvider;

  private final Provider<ZoneId> zoneProvider;

  private final Provider<ExamDueClampGate> examDueClampGateProvider;

  private ExamManagementViewModel_Factory(Provider<ExamRepository> repoProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider,
      Provider<ExamDueClampGate> examDueClampGateProvider) {
    this.repoProvider = repoProvider;
    this.timeProvider = timeProvider;
    this.zoneProvider = zoneProvider;
    this.examDueClampGateProvider = examDueClampGateProvider;
  }

  @Override
  public ExamManagementViewModel get() {
    // Only zoneProvider is passed unresolved, matching the javax.inject.Provider parameter that
    // newInstance takes.
    return newInstance(repoProvider.get(), timeProvider.get(), zoneProvider, examDueClampGateProvider.get());
  }

  public static ExamManagementViewModel_Factory create(Provider<ExamRepository> repoProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider,
      Provider<ExamDueClampGate> examDueClampGateProvider) {
    return new ExamManagementViewModel_Factory(repoProvider, timeProvider, zoneProvider, examDueClampGateProvider);
  }

  public static ExamManagementViewModel newInstance(ExamRepository repo, TimeProvider timeProvider,
      javax.inject.Provider<ZoneId> zoneProvider, ExamDueClampGate examDueClampGate) {
    return new ExamManagementViewModel(repo, timeProvider, zoneProvider, examDueClampGate);
  }
}
