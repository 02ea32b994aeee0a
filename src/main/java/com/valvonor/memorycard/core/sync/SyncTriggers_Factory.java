/*
 * Builds SyncTriggers from the database, a SyncController, sync preferences and a CoroutineScope:
 * get() resolves the four providers in order and newInstance() hands them to the constructor.
 */
package com.valvonor.memorycard.core.sync;

import com.valvonor.memorycard.core.data.ValvonorDatabase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SyncTriggers_Factory implements Factory<SyncTriggers> {
  private final Provider<ValvonorDatabase> dbProvider;

  /**
   * The triggers receive a SyncController rather than the engine, gate or manager types used
   * elsewhere in this package.
   */
  private final Provider<SyncController> controllerProvider;

  private final Provider<SyncPrefs> prefsProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private SyncTriggers_Factory(Provider<ValvonorDatabase> dbProvider,
      Provider<SyncController> controllerProvider, Provider<SyncPrefs> prefsProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.dbProvider = dbProvider;
    this.controllerProvider = controllerProvider;
    this.prefsProvider = prefsProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public SyncTriggers get() {
    // Each call builds new SyncTriggers, and nothing is cached here.
    return newInstance(dbProvider.get(), controllerProvider.get(), prefsProvider.get(), scopeProvider.get());
  }

  public static SyncTriggers_Factory create(Provider<ValvonorDatabase> dbProvider,
      Provider<SyncController> controllerProvider, Provider<SyncPrefs> prefsProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new SyncTriggers_Factory(dbProvider, controllerProvider, prefsProvider, scopeProvider);
  }

  /**
   * All four parameter types differ, so argument swaps fail to compile.
   */
  public static SyncTriggers newInstance(ValvonorDatabase db, SyncController controller,
      SyncPrefs prefs, CoroutineScope scope) {
    return new SyncTriggers(db, controller, prefs, scope);
  }
}
