/*
 * Builds SyncManager from a gate, a round runner, sync preferences, the auth repository, a time
 * source and a CoroutineScope. create() keeps the six providers, get() resolves them in
 * constructor order, and newInstance() builds a new manager each time.
 */
package com.valvonor.memorycard.core.sync;

import com.valvonor.memorycard.core.auth.AuthRepository;
import com.valvonor.memorycard.core.data.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SyncManager_Factory implements Factory<SyncManager> {
  /**
   * Typed as the SyncGateContract interface rather than SyncGate, so any implementation bound to
   * the contract is what the manager receives.
   */
  private final Provider<SyncGateContract> gateProvider;

  private final Provider<SyncRoundRunner> engineProvider;

  private final Provider<SyncPrefs> prefsProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<TimeProvider> timeProvider;

  /**
   * Resolved once per get(), so the manager is handed a scope and does not create one.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private SyncManager_Factory(Provider<SyncGateContract> gateProvider,
      Provider<SyncRoundRunner> engineProvider, Provider<SyncPrefs> prefsProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<TimeProvider> timeProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.gateProvider = gateProvider;
    this.engineProvider = engineProvider;
    this.prefsProvider = prefsProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.timeProvider = timeProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public SyncManager get() {
    // If any provider throws, no manager is built and the providers after it are not called.
    return newInstance(gateProvider.get(), engineProvider.get(), prefsProvider.get(), authRepositoryProvider.get(), timeProvider.get(), scopeProvider.get());
  }

  public static SyncManager_Factory create(Provider<SyncGateContract> gateProvider,
      Provider<SyncRoundRunner> engineProvider, Provider<SyncPrefs> prefsProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<TimeProvider> timeProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new SyncManager_Factory(gateProvider, engineProvider, prefsProvider, authRepositoryProvider, timeProvider, scopeProvider);
  }

  /**
   * All six parameter types are distinct, so a swapped argument fails to compile.
   */
  public static SyncManager newInstance(SyncGateContract gate, SyncRoundRunner engine,
      SyncPrefs prefs, AuthRepository authRepository, TimeProvider timeProvider,
      CoroutineScope scope) {
    return new SyncManager(gate, engine, prefs, authRepository, timeProvider, scope);
  }
}
