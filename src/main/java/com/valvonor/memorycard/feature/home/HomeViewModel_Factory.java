/*
 * Builds HomeViewModel instances for Dagger from ten providers captured by create. Each get call
 * resolves nine of them to instances and forwards the ZoneId provider unresolved. It then calls
 * newInstance, which invokes the constructor with the same fixed parameter order. The private
 * constructor only stores the providers, so nothing is resolved until get runs, and each get
 * returns a new view model.
 */
package com.valvonor.memorycard.feature.home;

import com.valvonor.memorycard.core.data.EntitlementGate;
import com.valvonor.memorycard.core.data.EntitlementStatus;
import com.valvonor.memorycard.core.data.ExamDueClampGate;
import com.valvonor.memorycard.core.data.HomePrefs;
import com.valvonor.memorycard.core.data.HomeRepository;
import com.valvonor.memorycard.core.data.NewCardReleaseGate;
import com.valvonor.memorycard.core.data.StudentRepository;
import com.valvonor.memorycard.core.data.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.ZoneId;

import kotlinx.coroutines.CoroutineDispatcher;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<HomeRepository> homeProvider;

  private final Provider<StudentRepository> studentRepoProvider;

  private final Provider<TimeProvider> timeProvider;

  /**
   * Of the ten providers, only this one is never resolved by the factory; get passes it on as is.
   */
  private final Provider<ZoneId> zoneProvider;

  private final Provider<ExamDueClampGate> examDueClampGateProvider;

  private final Provider<NewCardReleaseGate> newCardReleaseGateProvider;

  private final Provider<HomePrefs> homePrefsProvider;

  private final Provider<EntitlementGate> entitlementGateProvider;

  private final Provider<EntitlementStatus> entitlementStatusProvider;

  private final Provider<CoroutineDispatcher> computeDispatcherProvider;

  /**
   * Private, so instances come only from create. It only stores the providers and resolves none of
   * them.
   */
  private HomeViewModel_Factory(Provider<HomeRepository> homeProvider,
      Provider<StudentRepository> studentRepoProvider, Provider<TimeProvider> timeProvider,
      Provider<ZoneId> zoneProvider, Provider<ExamDueClampGate> examDueClampGateProvider,
      Provider<NewCardReleaseGate> newCardReleaseGateProvider,
      Provider<HomePrefs> homePrefsProvider, Provider<EntitlementGate> entitlementGateProvider,
      Provider<EntitlementStatus> entitlementStatusProvider,
      Provider<CoroutineDispatcher> computeDispatcherProvider) {
    this.homeProvider = homeProvider;
    this.studentRepoProvider = studentRepoProvider;
    this.timeProvider = timeProvider;
    this.zoneProvider = zoneProvider;
    this.examDueClampGateProvider = examDueClampGateProvider;
    this.newCardReleaseGateProvider = newCardReleaseGateProvider;
    this.homePrefsProvider = homePrefsProvider;
    this.entitlementGateProvider = entitlementGateProvider;
    this.entitlementStatusProvider = entitlementStatusProvider;
    this.computeDispatcherProvider = computeDispatcherProvider;
  }

  /**
   * The nine resolutions happen in parameter order on every call. If any provider throws, the
   * exception propagates before the constructor runs, and no view model is built.
   */
  @Override
  public HomeViewModel get() {
    // The zone is handed over as a provider so it is resolved lazily.
    return newInstance(homeProvider.get(), studentRepoProvider.get(), timeProvider.get(), zoneProvider, examDueClampGateProvider.get(), newCardReleaseGateProvider.get(), homePrefsProvider.get(), entitlementGateProvider.get(), entitlementStatusProvider.get(), computeDispatcherProvider.get());
  }

  /**
   * Takes the same ten providers, in the same order, as the private constructor, and wraps them
   * without calling any of them.
   */
  public static HomeViewModel_Factory create(Provider<HomeRepository> homeProvider,
      Provider<StudentRepository> studentRepoProvider, Provider<TimeProvider> timeProvider,
      Provider<ZoneId> zoneProvider, Provider<ExamDueClampGate> examDueClampGateProvider,
      Provider<NewCardReleaseGate> newCardReleaseGateProvider,
      Provider<HomePrefs> homePrefsProvider, Provider<EntitlementGate> entitlementGateProvider,
      Provider<EntitlementStatus> entitlementStatusProvider,
      Provider<CoroutineDispatcher> computeDispatcherProvider) {
    return new HomeViewModel_Factory(homeProvider, studentRepoProvider, timeProvider, zoneProvider, examDueClampGateProvider, newCardReleaseGateProvider, homePrefsProvider, entitlementGateProvider, entitlementStatusProvider, computeDispatcherProvider);
  }

  /**
   * The zone parameter is a javax.inject.Provider, while get passes the dagger.internal.Provider
   * field. That works because the Dagger type is assignable to the javax one, so a change to
   * either type must keep that assignment valid.
   */
  public static HomeViewModel newInstance(HomeRepository home,
      StudentRepository studentRepo, TimeProvider timeProvider,
      javax.inject.Provider<ZoneId> zoneProvider, ExamDueClampGate examDueClampGate,
      NewCardReleaseGate newCardReleaseGate, HomePrefs homePrefs,
      EntitlementGate entitlementGate, EntitlementStatus entitlementStatus,
      CoroutineDispatcher computeDispatcher) {
    return new HomeViewModel(home, studentRepo, timeProvider, zoneProvider, examDueClampGate, newCardReleaseGate, homePrefs, entitlementGate, entitlementStatus, computeDispatcher);
  }
}
