/*
 * Builds PasswordLoginViewModel instances for Dagger from a single auth repository provider.
 * create stores the provider. get resolves it on every call and passes the result to newInstance,
 * which wraps the constructor.
 */
package com.valvonor.memorycard.feature.login;

import com.valvonor.memorycard.core.auth.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PasswordLoginViewModel_Factory implements Factory<PasswordLoginViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private PasswordLoginViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public PasswordLoginViewModel get() {
    // Because the provider is asked on every call, each call returns a new view model.
    return newInstance(authRepositoryProvider.get());
  }

  public static PasswordLoginViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new PasswordLoginViewModel_Factory(authRepositoryProvider);
  }

  public static PasswordLoginViewModel newInstance(AuthRepository authRepository) {
    return new PasswordLoginViewModel(authRepository);
  }
}
