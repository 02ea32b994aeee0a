/*
 * Registers CloudRestoreViewModel in two Dagger map multibindings, both under the same lazy class
 * key. KeyModule puts a constant true under the key to mark the class as present. BindsModule maps
 * the same key to the view model itself, typed as ViewModel.
 */
package com.valvonor.memorycard.feature.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CloudRestoreViewModel_HiltModules {
  private CloudRestoreViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CloudRestoreViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CloudRestoreViewModel.class)
    public abstract ViewModel binds(CloudRestoreViewModel vm);
  }
}
