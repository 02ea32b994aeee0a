/*
 * Builds LoginViewModel instances for Dagger from two providers, one for the auth repository and
 * one for the WeChat availability check. create stores both providers. Each get call resolves them
 * in that order and passes the results to newInstance, which holds the only constructor call.
 */
package com.valvonor.memorycard.feature.login;

import com.valvonor.memorycard.core.auth.AuthRepository;
import com.valvonor.memorycard.core.auth.WeChatAvailability;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<WeChatAvailability> weChatAvailabilityProvider;

  private LoginViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<WeChatAvailability> weChatAvailabilityProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.weChatAvailabilityProvider = weChatAvailabilityProvider;
  }

  @Override
  public LoginViewModel get() {
    // Each call asks both providers again, so every call returns a new view model. How the
    // dependencies are shared is decided by the providers.
    return newInstance(authRepositoryProvider.get(), weChatAvailabilityProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<WeChatAvailability> weChatAvailabilityProvider) {
    return new LoginViewModel_Factory(authRepositoryProvider, weChatAvailabilityProvider);
  }

  public static LoginViewModel newInstance(AuthRepository authRepository,
      WeChatAvailability weChatAvailability) {
    return new LoginViewModel(authRepository, weChatAvailability);
  }
}
