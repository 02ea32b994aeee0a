/*
 * Builds UpdateController for Dagger from six dependencies: a checker, prefs, config, time source,
 * a ZoneId provider and a CoroutineScope. get() resolves five of them eagerly, left to right, but
 * passes the ZoneId provider itself, so the controller decides when, and how often, the zone is
 * looked up.
 */
package com.valvonor.memorycard.core.update;

import com.valvonor.memorycard.core.data.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.ZoneId;

import kotlinx.coroutines.CoroutineScope;

public final class UpdateController_Factory implements Factory<UpdateController> {
  private final Provider<UpdateChecker> checkerProvider;

  private final Provider<UpdatePrefs> prefsProvider;

  private final Provider<UpdateConfig> configProvider;

  private final Provider<TimeProvider> timeProvider;

  /**
   * Kept as a provider and never resolved here; this dagger.internal.Provider is passed where
   * newInstance expects a javax.inject.Provider.
   */
  private final Provider<ZoneId> zoneProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private UpdateController_Factory(Provider<UpdateChecker> checkerProvider,
      Provider<UpdatePrefs> prefsProvider, Provider<UpdateConfig> configProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.checkerProvider = checkerProvider;
    this.prefsProvider = prefsProvider;
    this.configProvider = configProvider;
    this.timeProvider = timeProvider;
    this.zoneProvider = zoneProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public UpdateController get() {
    // All arguments are evaluated before the constructor runs, so if any dependency throws while
    // resolving, no UpdateController is built.
    return newInstance(checkerProvider.get(), prefsProvider.get(), configProvider.get(), timeProvider.get(), zoneProvider, scopeProvider.get());
  }

  public static UpdateController_Factory create(Provider<UpdateChecker> checkerProvider,
      Provider<UpdatePrefs> prefsProvider, Provider<UpdateConfig> configProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new UpdateController_Factory(checkerProvider, prefsProvider, configProvider, timeProvider, zoneProvider, scopeProvider);
  }

  /**
   * The zone parameter is a provider, so a direct caller must wrap its ZoneId rather than pass a
   * plain value.
   */
  public static UpdateController newInstance(UpdateChecker checker, UpdatePrefs prefs,
      UpdateConfig config, TimeProvider timeProvider, javax.inject.Provider<ZoneId> zoneProvider,
      CoroutineScope scope) {
    return new UpdateController(checker, prefs, config, timeProvider, zoneProvider, scope);
  }
}
