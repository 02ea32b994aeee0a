/*
 * Declares two Dagger modules keyed by the SelfStudyDeckViewModel class. BindsModule places the
 * view model into a map of ViewModel bindings. KeyModule places true under the same key in a
 * boolean map, so both maps carry that class key.
 */
package com.valvonor.memorycard.feature.selfstudy;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SelfStudyDeckViewModel_HiltModules {
  private SelfStudyDeckViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SelfStudyDeckViewModel.class)
    public abstract ViewModel binds(SelfStudyDeckViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SelfStudyDeckViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
