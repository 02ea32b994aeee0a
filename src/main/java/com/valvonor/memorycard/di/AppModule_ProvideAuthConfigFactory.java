/*
 * Supplies AuthConfig from AppModule with no inputs; create() hands out a single shared factory.
 */
package com.valvonor.memorycard.di;

import com.valvonor.memorycard.core.auth.AuthConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAuthConfigFactory implements Factory<AuthConfig> {
  @Override
  public AuthConfig get() {
    // Delegates to the static method, so the same module call runs whether callers use the factory
    // object or call provideAuthConfig directly.
    return provideAuthConfig();
  }

  public static AppModule_ProvideAuthConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthConfig provideAuthConfig() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAuthConfig());
  }

  private static final class InstanceHolder {
    static final AppModule_ProvideAuthConfigFactory INSTANCE = new AppModule_ProvideAuthConfigFactory();
  }
}
