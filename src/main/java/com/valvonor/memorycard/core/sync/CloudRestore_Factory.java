/*
 * Builds CloudRestore from six providers: a round runner, sync preferences, the auth repository, a
 * restore probe, a push-backlog probe and a time source. create() keeps the providers, get()
 * resolves each one, and newInstance() passes the values to the constructor in the same order.
 */
package com.valvonor.memorycard.core.sync;

import com.valvonor.memorycard.core.auth.AuthRepository;
import com.valvonor.memorycard.core.data.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CloudRestore_Factory implements Factory<CloudRestore> {
  /**
   * Typed as the SyncRoundRunner interface, so whichever implementation is bound to that type is
   * injected.
   */
  private final Provider<SyncRoundRunner> engineProvider;

  private final Provider<SyncPrefs> prefsProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<RestoreProbe> probeProvider;

  private final Provider<PushBacklogProbe> pushBacklogProvider;

  private final Provider<TimeProvider> timeProvider;

  private CloudRestore_Factory(Provider<SyncRoundRunner> engineProvider,
      Provider<SyncPrefs> prefsProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<RestoreProbe> probeProvider, Provider<PushBacklogProbe> pushBacklogProvider,
      Provider<TimeProvider> timeProvider) {
    this.engineProvider = engineProvider;
    this.prefsProvider = prefsProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.probeProvider = probeProvider;
    this.pushBacklogProvider = pushBacklogProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public CloudRestore get() {
    // Providers are resolved left to right on every call and nothing is cached, so each get()
    // returns a new CloudRestore. If one provider throws, the providers after it are not called.
    return newInstance(engineProvider.get(), prefsProvider.get(), authRepositoryProvider.get(), probeProvider.get(), pushBacklogProvider.get(), timeProvider.get());
  }

  public static CloudRestore_Factory create(Provider<SyncRoundRunner> engineProvider,
      Provider<SyncPrefs> prefsProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<RestoreProbe> probeProvider, Provider<PushBacklogProbe> pushBacklogProvider,
      Provider<TimeProvider> timeProvider) {
    return new CloudRestore_Factory(engineProvider, prefsProvider, authRepositoryProvider, probeProvider, pushBacklogProvider, timeProvider);
  }

  /**
   * Static entry point that skips the providers, for callers that already hold every dependency.
   * All six parameter types differ, so swapped arguments fail to compile.
   */
  public static CloudRestore newInstance(SyncRoundRunner engine, SyncPrefs prefs,
      AuthRepository authRepository, RestoreProbe probe, PushBacklogProbe pushBacklogProbe,
      TimeProvider timeProvider) {
    return new CloudRestore(engine, prefs, authRepository, probe, pushBacklogProbe, timeProvider);
  }
}
