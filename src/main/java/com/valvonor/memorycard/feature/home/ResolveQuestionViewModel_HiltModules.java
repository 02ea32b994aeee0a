/*
 * Registers ResolveQuestionViewModel in two Dagger multibinding maps under the same lazy class
 * key. KeyModule adds a constant marker entry, and BindsModule maps the key to the view model,
 * upcast to ViewModel.
 */
package com.valvonor.memorycard.feature.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ResolveQuestionViewModel_HiltModules {
  private ResolveQuestionViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ResolveQuestionViewModel.class)
    public static boolean provide() {
      // The value is always true, so the entry records only that the key is present.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ResolveQuestionViewModel.class)
    public abstract ViewModel binds(ResolveQuestionViewModel vm);
  }
}
