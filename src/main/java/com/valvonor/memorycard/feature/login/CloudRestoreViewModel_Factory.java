/*
 * Builds CloudRestoreViewModel instances for Dagger. create stores three providers. Each get call
 * then pulls a value from the cloud-restore, auth and sync-prefs providers, in that order, and
 * hands them to newInstance. newInstance holds the one constructor call and can be used directly
 * by a caller that already has the three dependencies.
 */
package com.valvonor.memorycard.feature.login;

import com.valvonor.memorycard.core.auth.AuthRepository;
import com.valvonor.memorycard.core.sync.CloudRestore;
import com.valvonor.memorycard.core.sync.SyncPrefs;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CloudRestoreViewModel_Factory implements Factory<CloudRestoreViewModel> {
  /**
   * The factory keeps providers rather than values, so dependencies are resolved on each get call
   * and not when the factory is created.
   */
  private final Provider<CloudRestore> cloudRestoreProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SyncPrefs> syncPrefsProvider;

  private CloudRestoreViewModel_Factory(Provider<CloudRestore> cloudRestoreProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<SyncPrefs> syncPrefsProvider) {
    this.cloudRestoreProvider = cloudRestoreProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.syncPrefsProvider = syncPrefsProvider;
  }

  @Override
  public CloudRestoreViewModel get() {
    // Every call asks each provider again and builds a new view model. Whether the dependencies
    // are reused between calls is up to the providers.
    return newInstance(cloudRestoreProvider.get(), authRepositoryProvider.get(), syncPrefsProvider.get());
  }

  public static CloudRestoreViewModel_Factory create(Provider<CloudRestore> cloudRestoreProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<SyncPrefs> syncPrefsProvider) {
    return new CloudRestoreViewModel_Factory(cloudRestoreProvider, authRepositoryProvider, syncPrefsProvider);
  }

  public static CloudRestoreViewModel newInstance(CloudRestore cloudRestore,
      AuthRepository authRepository, SyncPrefs syncPrefs) {
    return new CloudRestoreViewModel(cloudRestore, authRepository, syncPrefs);
  }
}
