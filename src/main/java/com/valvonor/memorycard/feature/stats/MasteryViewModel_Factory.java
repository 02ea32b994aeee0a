/*
 * Builds a mastery view model for Dagger from five stored providers. On each call, get resolves
 * the repository, the time source, the dispatcher and the entitlement gate. It hands over the
 * ZoneId provider itself rather than a resolved zone, so the view model receives a provider
 * instead of a fixed zone value.
 */
package com.valvonor.memorycard.feature.stats;

import com.valvonor.memorycard.core.data.EntitlementGate;
import com.valvonor.memorycard.core.data.MasteryRepository;
import com.valvonor.memorycard.core.data.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.ZoneId;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MasteryViewModel_Factory implements Factory<MasteryViewModel> {
  private final Provider<MasteryRepository> repositoryProvider;

  private final Provider<TimeProvider> timeProvider;

  /**
   * Passed on unresolved, as a javax.inject.Provider, so the zone can be looked up after
   * construction instead of being fixed when the view model is built.
   */
  private final Provider<ZoneId> zoneProvider;

  private final Provider<CoroutineDispatcher> computeDispatcherProvider;

  private final Provider<EntitlementGate> entitlementProvider;

  private MasteryViewModel_Factory(Provider<MasteryRepository> repositoryProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider,
      Provider<CoroutineDispatcher> computeDispatcherProvider,
      Provider<EntitlementGate> entitlementProvider) {
    this.repositoryProvider = repositoryProvider;
    this.timeProvider = timeProvider;
    this.zoneProvider = zoneProvider;
    this.computeDispatcherProvider = computeDispatcherProvider;
    this.entitlementProvider = entitlementProvider;
  }

  @Override
  public MasteryViewModel get() {
    // Only zoneProvider goes in without calling get; the dagger.internal.Provider field is
    // accepted where newInstance expects a javax.inject.Provider.
    return newInstance(repositoryProvider.get(), timeProvider.get(), zoneProvider, computeDispatcherProvider.get(), entitlementProvider.get());
  }

  /**
   * Stores the providers without resolving any of them; this is the only route to a factory, since
   * the constructor is private.
   */
  public static MasteryViewModel_Factory create(
      Provider<MasteryRepository> repositoryProvider, Provider<TimeProvider> timeProvider,
      Provider<ZoneId> zoneProvider, Provider<CoroutineDispatcher> computeDispatcherProvider,
      Provider<EntitlementGate> entitlementProvider) {
    return new MasteryViewModel_Factory(repositoryProvider, timeProvider, zoneProvider, computeDispatcherProvider, entitlementProvider);
  }

  /**
   * Lets a caller build the view model from resolved values plus a zone provider, with no other
   * lookups.
   */
  public static MasteryViewModel newInstance(MasteryRepository repository, TimeProvider timeProvider,
      javax.inject.Provider<ZoneId> zoneProvider, CoroutineDispatcher computeDispatcher,
      EntitlementGate entitlementGate) {
    return new MasteryViewModel(repository, timeProvider, zoneProvider, computeDispatcher, entitlementGate);
  }
}
