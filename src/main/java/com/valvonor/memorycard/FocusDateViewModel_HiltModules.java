/*
 * Registers FocusDateViewModel in Hilt's view-model maps: one module binds the concrete instance
 * as a ViewModel under its class key, and the other adds a boolean entry under the same key.
 */
package com.valvonor.memorycard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FocusDateViewModel_HiltModules {
  /**
   * Only holds nested modules, so it cannot be instantiated from outside.
   */
  private FocusDateViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FocusDateViewModel.class)
    public abstract ViewModel binds(FocusDateViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Constant true; the entry's presence under this class key is what the map records.
     */
    @Provides
    @IntoMap
    @LazyClassKey(FocusDateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
