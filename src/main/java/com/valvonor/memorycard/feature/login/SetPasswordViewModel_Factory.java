/*
 * Builds SetPasswordViewModel instances for Dagger from one auth repository provider. create
 * stores the provider. get resolves it on every call and hands the result to newInstance, which
 * wraps the constructor.
 */
package com.valvonor.memorycard.feature.login;

import com.valvonor.memorycard.core.auth.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetPasswordViewModel_Factory implements Factory<SetPasswordViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private SetPasswordViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public SetPasswordViewModel get() {
    // The provider is asked again on every call, so each call returns a new view model.
    return newInstance(authRepositoryProvider.get());
  }

  public static SetPasswordViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new SetPasswordViewModel_Factory(authRepositoryProvider);
  }

  public static SetPasswordViewModel newInstance(AuthRepository authRepository) {
    return new SetPasswordViewModel(authRepository);
  }
}
