/*
 * Builds PhoneLoginViewModel instances for Dagger from one auth repository provider. create stores
 * the provider. get resolves it on every call and hands the result to newInstance, which wraps the
 * constructor.
 */
package com.valvonor.memorycard.feature.login;

import com.valvonor.memorycard.core.auth.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PhoneLoginViewModel_Factory implements Factory<PhoneLoginViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private PhoneLoginViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public PhoneLoginViewModel get() {
    // The provider is asked again on every call, so each call returns a new view model.
    return newInstance(authRepositoryProvider.get());
  }

  public static PhoneLoginViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new PhoneLoginViewModel_Factory(authRepositoryProvider);
  }

  public static PhoneLoginViewModel newInstance(AuthRepository authRepository) {
    return new PhoneLoginViewModel(authRepository);
  }
}
