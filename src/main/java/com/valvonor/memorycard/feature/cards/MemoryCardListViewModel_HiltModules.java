/*
 * Adds MemoryCardListViewModel to two Dagger map multibindings keyed lazily by its class.
 * BindsModule binds it into the ViewModel map, and KeyModule contributes a constant true under the
 * same key to a Boolean map.
 */
package com.valvonor.memorycard.feature.cards;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MemoryCardListViewModel_HiltModules {
  private MemoryCardListViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(MemoryCardListViewModel.class)
    public abstract ViewModel binds(MemoryCardListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(MemoryCardListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
