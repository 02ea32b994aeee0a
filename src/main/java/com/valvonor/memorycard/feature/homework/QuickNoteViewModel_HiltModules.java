/*
 * Registers QuickNoteViewModel in two Dagger map multibindings keyed lazily by its class.
 * BindsModule maps the class to the injected instance, typed as ViewModel. KeyModule maps the same
 * class key to true.
 */
package com.valvonor.memorycard.feature.homework;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class QuickNoteViewModel_HiltModules {
  /**
   * The outer class only groups the two modules, so its private constructor blocks instantiation.
   */
  private QuickNoteViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(QuickNoteViewModel.class)
    public abstract ViewModel binds(QuickNoteViewModel input);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(QuickNoteViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
