/*
 * Registers BackfillViewModel in two Dagger map multibindings that are keyed lazily by its class.
 * BindsModule maps that class to the injected instance, typed as ViewModel. KeyModule maps the
 * same class key to true.
 */
package com.valvonor.memorycard.feature.homework;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BackfillViewModel_HiltModules {
  /**
   * The outer class only groups the two nested modules, so its private constructor blocks
   * instantiation.
   */
  private BackfillViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BackfillViewModel.class)
    public abstract ViewModel binds(BackfillViewModel input);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BackfillViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
