/*
 * Declares two Dagger modules keyed by the ReviewViewModel class. BindsModule adds the view model
 * to a map of ViewModel bindings. KeyModule adds true under the same key to a boolean map, so the
 * key is present in both maps.
 */
package com.valvonor.memorycard.feature.review;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReviewViewModel_HiltModules {
  private ReviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReviewViewModel.class)
    public abstract ViewModel binds(ReviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReviewViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
