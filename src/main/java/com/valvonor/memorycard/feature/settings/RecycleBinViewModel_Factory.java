/*
 * Builds RecycleBinViewModel instances for Dagger from three stored providers. create only stores
 * them; get resolves the repository and time source on each call and passes them, with the zone
 * provider still unresolved, to newInstance, which runs the constructor.
 */
package com.valvonor.memorycard.feature.settings;

import com.valvonor.memorycard.core.data.RecycleBinRepository;
import com.valvonor.memorycard.core.data.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.ZoneId;

public final class RecycleBinViewModel_Factory implements Factory<RecycleBinViewModel> {
  private final Provider<RecycleBinRepository> repoProvider;

  private final Provider<TimeProvider> timeProvider;

  /**
   * Never resolved in this class: the view model receives this provider itself and gets a ZoneId
   * only when it calls it.
   */
  private final Provider<ZoneId> zoneProvider;

  private RecycleBinViewModel_Factory(Provider<RecycleBinRepository> repoProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider) {
    this.repoProvider = repoProvider;
    this.timeProvider = timeProvider;
    this.zoneProvider = zoneProvider;
  }

  @Override
  public RecycleBinViewModel get() {
    // Each call yields a new view model; arguments are evaluated left to right, so the repository
    // is fetched before the time source.
    return newInstance(repoProvider.get(), timeProvider.get(), zoneProvider);
  }

  public static RecycleBinViewModel_Factory create(Provider<RecycleBinRepository> repoProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider) {
    return new RecycleBinViewModel_Factory(repoProvider, timeProvider, zoneProvider);
  }

  public static RecycleBinViewModel newInstance(RecycleBinRepository repo, TimeProvider timeProvider,
      javax.inject.Provider<ZoneId> zoneProvider) {
    return new RecycleBinViewModel(repo, timeProvider, zoneProvider);
  }
}
