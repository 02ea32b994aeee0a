/*
 * Registers the stats view model in two class-keyed map multibindings, both using lazy keys.
 * BindsModule maps the class to the view model exposed as a ViewModel. KeyModule maps the same
 * class to the constant true.
 */
package com.valvonor.memorycard.feature.stats;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StatsViewModel_HiltModules {
  private StatsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StatsViewModel.class)
    public abstract ViewModel binds(StatsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StatsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
