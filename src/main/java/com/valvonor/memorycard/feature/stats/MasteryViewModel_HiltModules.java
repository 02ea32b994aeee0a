/*
 * Registers the mastery view model in two class-keyed map multibindings, both using lazy keys.
 * BindsModule maps the class to the view model exposed as a ViewModel. KeyModule maps the same
 * class to the constant true.
 */
package com.valvonor.memorycard.feature.stats;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MasteryViewModel_HiltModules {
  private MasteryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MasteryViewModel.class)
    public abstract ViewModel binds(MasteryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MasteryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
