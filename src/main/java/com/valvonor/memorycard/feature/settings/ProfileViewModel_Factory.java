/*
 * Assembles ProfileViewModel from a ProfileRepository supplier plus ZoneId and LocalDate
 * suppliers. Only the repository is resolved in get. Both time-related suppliers pass through
 * unresolved, so the view model reads the zone and date when it uses them rather than at
 * construction.
 */
package com.valvonor.memorycard.feature.settings;

import com.valvonor.memorycard.core.data.ProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.LocalDate;
import java.time.ZoneId;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<ProfileRepository> repoProvider;

  private final Provider<ZoneId> zoneProvider;

  /**
   * Kept as a supplier so repeated reads can yield different dates if the binding changes its
   * answer.
   */
  private final Provider<LocalDate> todayProvider;

  private ProfileViewModel_Factory(Provider<ProfileRepository> repoProvider,
      Provider<ZoneId> zoneProvider, Provider<LocalDate> todayProvider) {
    this.repoProvider = repoProvider;
    this.zoneProvider = zoneProvider;
    this.todayProvider = todayProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Each get yields a new view model, but all of them share the same two supplier objects.
    return newInstance(repoProvider.get(), zoneProvider, todayProvider);
  }

  public static ProfileViewModel_Factory create(Provider<ProfileRepository> repoProvider,
      Provider<ZoneId> zoneProvider, Provider<LocalDate> todayProvider) {
    return new ProfileViewModel_Factory(repoProvider, zoneProvider, todayProvider);
  }

  public static ProfileViewModel newInstance(ProfileRepository repo,
      javax.inject.Provider<ZoneId> zoneProvider, javax.inject.Provider<LocalDate> todayProvider) {
    return new ProfileViewModel(repo, zoneProvider, todayProvider);
  }
}
