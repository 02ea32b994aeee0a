/*
 * Declares two Dagger modules keyed by the SelfStudyPickerViewModel class. BindsModule puts the
 * view model into a map of ViewModel bindings. KeyModule puts true under the same key into a
 * boolean map, so the class key is present in both.
 */
package com.valvonor.memorycard.feature.selfstudy;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SelfStudyPickerViewModel_HiltModules {
  private SelfStudyPickerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SelfStudyPickerViewModel.class)
    public abstract ViewModel binds(SelfStudyPickerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SelfStudyPickerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
