/*
 * Builds SyncSettingsViewModel instances for Dagger from providers of the sync preferences, sync
 * controller and auth repository. create stores the providers, get resolves all three on every
 * call, and newInstance passes them to the constructor.
 */
package com.valvonor.memorycard.feature.settings;

import com.valvonor.memorycard.core.auth.AuthRepository;
import com.valvonor.memorycard.core.sync.SyncController;
import com.valvonor.memorycard.core.sync.SyncPrefs;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncSettingsViewModel_Factory implements Factory<SyncSettingsViewModel> {
  private final Provider<SyncPrefs> prefsProvider;

  private final Provider<SyncController> controllerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private SyncSettingsViewModel_Factory(Provider<SyncPrefs> prefsProvider,
      Provider<SyncController> controllerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.prefsProvider = prefsProvider;
    this.controllerProvider = controllerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public SyncSettingsViewModel get() {
    // Each call makes a new view model; providers are resolved left to right, so a failure in the
    // controller provider leaves the auth repository unresolved.
    return newInstance(prefsProvider.get(), controllerProvider.get(), authRepositoryProvider.get());
  }

  public static SyncSettingsViewModel_Factory create(Provider<SyncPrefs> prefsProvider,
      Provider<SyncController> controllerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new SyncSettingsViewModel_Factory(prefsProvider, controllerProvider, authRepositoryProvider);
  }

  /**
   * Usable without the factory when the three values are already at hand.
   */
  public static SyncSettingsViewModel newInstance(SyncPrefs prefs, SyncController controller,
      AuthRepository authRepository) {
    return new SyncSettingsViewModel(prefs, controller, authRepository);
  }
}
