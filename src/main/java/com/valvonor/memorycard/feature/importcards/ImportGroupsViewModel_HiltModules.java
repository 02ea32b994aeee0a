/*
 * Registers ImportGroupsViewModel in Hilt's view-model maps under a lazy class key. BindsModule
 * maps the key to the view model itself, and KeyModule maps the same key to true, so the class is
 * listed as injectable. The outer class only groups the two modules and cannot be instantiated.
 */
package com.valvonor.memorycard.feature.importcards;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ImportGroupsViewModel_HiltModules {
  private ImportGroupsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ImportGroupsViewModel.class)
    public abstract ViewModel binds(ImportGroupsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ImportGroupsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
