/*
 * Registers SyncSettingsViewModel with Hilt through two Dagger modules that use one lazy class
 * key: one contributes the view model to a map of ViewModel by that key, the other contributes a
 * true flag to a map of Boolean.
 */
package com.valvonor.memorycard.feature.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SyncSettingsViewModel_HiltModules {
  private SyncSettingsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SyncSettingsViewModel.class)
    public abstract ViewModel binds(SyncSettingsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SyncSettingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
