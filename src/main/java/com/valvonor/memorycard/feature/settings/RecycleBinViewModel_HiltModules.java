/*
 * Registers RecycleBinViewModel with Hilt through two Dagger modules that use the same lazy class
 * key: one binds the view model into a map of ViewModel, the other puts a true flag into a map of
 * Boolean.
 */
package com.valvonor.memorycard.feature.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RecycleBinViewModel_HiltModules {
  private RecycleBinViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RecycleBinViewModel.class)
    public abstract ViewModel binds(RecycleBinViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecycleBinViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
