/*
 * Registers PasswordLoginViewModel in two Dagger map multibindings, both under the same lazy class
 * key. KeyModule puts a constant true under the key. BindsModule maps the key to the view model
 * itself, typed as ViewModel.
 */
package com.valvonor.memorycard.feature.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PasswordLoginViewModel_HiltModules {
  private PasswordLoginViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PasswordLoginViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PasswordLoginViewModel.class)
    public abstract ViewModel binds(PasswordLoginViewModel vm);
  }
}
