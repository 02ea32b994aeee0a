/*
 * Builds a stats view model for Dagger from six stored providers. create only stores the
 * providers. get resolves the repository, time source, dispatcher, entitlement gate and profile
 * repository on each call. It passes the ZoneId provider through unresolved, then hands everything
 * to newInstance, which calls the constructor in the same argument order.
 */
package com.valvonor.memorycard.feature.stats;

import com.valvonor.memorycard.core.data.EntitlementGate;
import com.valvonor.memorycard.core.data.ProfileRepository;
import com.valvonor.memorycard.core.data.StatsRepository;
import com.valvonor.memorycard.core.data.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.ZoneId;

import kotlinx.coroutines.CoroutineDispatcher;

public final class StatsViewModel_Factory implements Factory<StatsViewModel> {
  private final Provider<StatsRepository> repositoryProvider;

  private final Provider<TimeProvider> timeProvider;

  /**
   * Not resolved in get; the provider itself reaches the view model, so the zone can be looked up
   * after construction rather than fixed at build time.
   */
  private final Provider<ZoneId> zoneProvider;

  private final Provider<CoroutineDispatcher> computeDispatcherProvider;

  private final Provider<EntitlementGate> entitlementProvider;

  /**
   * Supplies the profile repository, which is passed to the constructor as its last argument.
   */
  private final Provider<ProfileRepository> profileRepoProvider;

  private StatsViewModel_Factory(Provider<StatsRepository> repositoryProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider,
      Provider<CoroutineDispatcher> computeDispatcherProvider,
      Provider<EntitlementGate> entitlementProvider,
      Provider<ProfileRepository> profileRepoProvider) {
    this.repositoryProvider = repositoryProvider;
    this.timeProvider = timeProvider;
    this.zoneProvider = zoneProvider;
    this.computeDispatcherProvider = computeDispatcherProvider;
    this.entitlementProvider = entitlementProvider;
    this.profileRepoProvider = profileRepoProvider;
  }

  @Override
  public StatsViewModel get() {
    // Five providers are resolved here on every call, so each call builds a new view model;
    // zoneProvider is passed as a provider, accepted where a javax.inject.Provider is expected.
    return newInstance(repositoryProvider.get(), timeProvider.get(), zoneProvider, computeDispatcherProvider.get(), entitlementProvider.get(), profileRepoProvider.get());
  }

  /**
   * Only way to get a factory, since the constructor is private; it resolves none of the
   * providers.
   */
  public static StatsViewModel_Factory create(Provider<StatsRepository> repositoryProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider,
      Provider<CoroutineDispatcher> computeDispatcherProvider,
      Provider<EntitlementGate> entitlementProvider,
      Provider<ProfileRepository> profileRepoProvider) {
    return new StatsViewModel_Factory(repositoryProvider, timeProvider, zoneProvider, computeDispatcherProvider, entitlementProvider, profileRepoProvider);
  }

  /**
   * Builds the view model from resolved values plus a zone provider, bypassing the stored
   * providers.
   */
  public static StatsViewModel newInstance(StatsRepository repository, TimeProvider timeProvider,
      javax.inject.Provider<ZoneId> zoneProvider, CoroutineDispatcher computeDispatcher,
      EntitlementGate entitlementGate, ProfileRepository profileRepo) {
    return new StatsViewModel(repository, timeProvider, zoneProvider, computeDispatcher, entitlementGate, profileRepo);
  }
}
