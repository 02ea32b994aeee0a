/*
 * Registers UpdateHostViewModel in Hilt's view-model maps. BindsModule maps its class key to the
 * instance as a ViewModel, and KeyModule puts true under the same key.
 */
package com.valvonor.memorycard.update;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UpdateHostViewModel_HiltModules {
  /**
   * The private constructor means this class only groups the two nested modules.
   */
  private UpdateHostViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UpdateHostViewModel.class)
    public abstract ViewModel binds(UpdateHostViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UpdateHostViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
