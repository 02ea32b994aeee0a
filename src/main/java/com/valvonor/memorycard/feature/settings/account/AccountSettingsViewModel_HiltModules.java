/*
 * Registers the account settings view model in two class-keyed map multibindings, both using lazy
 * keys. BindsModule maps the class to the view model itself, exposed as a ViewModel. KeyModule
 * maps the same class to the constant true.
 */
package com.valvonor.memorycard.feature.settings.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountSettingsViewModel_HiltModules {
  private AccountSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccountSettingsViewModel.class)
    public abstract ViewModel binds(AccountSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AccountSettingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
