/*
 * Creates GrowthViewModel instances for injection from six providers: growth and profile
 * repositories, a time source, a time zone, a compute dispatcher and an entitlement gate. get
 * resolves five of them and forwards them, together with the zone provider, to newInstance, which
 * calls the constructor. create, the constructor and newInstance all take the dependencies in the
 * same order.
 */
package com.valvonor.memorycard.feature.growth;

import com.valvonor.memorycard.core.data.EntitlementGate;
import com.valvonor.memorycard.core.data.GrowthRepository;
import com.valvonor.memorycard.core.data.ProfileRepository;
import com.valvonor.memorycard.core.data.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.ZoneId;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GrowthViewModel_Factory implements Factory<GrowthViewModel> {
  private final Provider<GrowthRepository> repositoryProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<ZoneId> zoneProvider;

  private final Provider<CoroutineDispatcher> computeDispatcherProvider;

  private final Provider<EntitlementGate> entitlementProvider;

  private final Provider<ProfileRepository> profileRepoProvider;

  private GrowthViewModel_Factory(Provider<GrowthRepository> repositoryProvider,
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
  public GrowthViewModel get() {
    // Unlike the other five, the zone provider is passed through unresolved. GrowthViewModel
    // therefore receives a javax.inject.Provider and decides itself when to read the ZoneId, while
    // its other dependencies are fixed at construction.
    return newInstance(repositoryProvider.get(), timeProvider.get(), zoneProvider, computeDispatcherProvider.get(), entitlementProvider.get(), profileRepoProvider.get());
  }

  public static GrowthViewModel_Factory create(Provider<GrowthRepository> repositoryProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider,
      Provider<CoroutineDispatcher> computeDispatcherProvider,
      Provider<EntitlementGate> entitlementProvider,
      Provider<ProfileRepository> profileRepoProvider) {
    return new GrowthViewModel_Factory(repositoryProvider, timeProvider, zoneProvider, computeDispatcherProvider, entitlementProvider, profileRepoProvider);
  }

  /**
   * The zone is taken as a javax.inject.Provider rather than a ZoneId, which is why get passes the
   * field itself. The dagger.internal.Provider stored in that field must therefore be usable as a
   * javax.inject.Provider.
   */
  public static GrowthViewModel newInstance(GrowthRepository repository, TimeProvider timeProvider,
      javax.inject.Provider<ZoneId> zoneProvider, CoroutineDispatcher computeDispatcher,
      EntitlementGate entitlement, ProfileRepository profileRepo) {
    return new GrowthViewModel(repository, timeProvider, zoneProvider, computeDispatcher, entitlement, profileRepo);
  }
}
