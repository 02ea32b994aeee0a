/*
 * Registers LeechViewModel in Hilt's view-model maps under a lazy class key. BindsModule maps the
 * key to the view model, and KeyModule maps the same key to true, marking the class as injectable.
 * The outer class only groups the modules.
 */
package com.valvonor.memorycard.feature.leech;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LeechViewModel_HiltModules {
  private LeechViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LeechViewModel.class)
    public abstract ViewModel binds(LeechViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LeechViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
