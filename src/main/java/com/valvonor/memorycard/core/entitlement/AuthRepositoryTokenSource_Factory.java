/*
 * Builds an AuthRepositoryTokenSource around an AuthRepository taken from one provider. Each get()
 * resolves the provider again and constructs a new wrapper, while newInstance does the same
 * construction for callers that already hold the repository.
 */
package com.valvonor.memorycard.core.entitlement;

import com.valvonor.memorycard.core.auth.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthRepositoryTokenSource_Factory implements Factory<AuthRepositoryTokenSource> {
  private final Provider<AuthRepository> authProvider;

  private AuthRepositoryTokenSource_Factory(Provider<AuthRepository> authProvider) {
    this.authProvider = authProvider;
  }

  @Override
  public AuthRepositoryTokenSource get() {
    return newInstance(authProvider.get());
  }

  public static AuthRepositoryTokenSource_Factory create(Provider<AuthRepository> authProvider) {
    return new AuthRepositoryTokenSource_Factory(authProvider);
  }

  public static AuthRepositoryTokenSource newInstance(AuthRepository auth) {
    return new AuthRepositoryTokenSource(auth);
  }
}
