/*
 * Registers SubjectPickerViewModel in two Dagger map multibindings keyed lazily by its class.
 * BindsModule maps the class to the injected instance, typed as ViewModel. KeyModule maps the same
 * class key to the value true.
 */
package com.valvonor.memorycard.feature.homework;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SubjectPickerViewModel_HiltModules {
  /**
   * The outer class only groups the two modules, so its private constructor stops it from being
   * instantiated.
   */
  private SubjectPickerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SubjectPickerViewModel.class)
    public abstract ViewModel binds(SubjectPickerViewModel input);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SubjectPickerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
