/*
 * Produces the AuthClient by resolving an OkHttpClient, a Json instance and an AuthConfig from
 * their providers and passing them to AuthModule's provideAuthClient. The result is checked for
 * null, so a module method that returns null fails at injection time rather than later.
 */
package com.valvonor.memorycard.core.auth.di;

import com.valvonor.memorycard.core.auth.AuthClient;
import com.valvonor.memorycard.core.auth.AuthConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthModule_ProvideAuthClientFactory implements Factory<AuthClient> {
  private final Provider<OkHttpClient> httpProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<AuthConfig> cfgProvider;

  private AuthModule_ProvideAuthClientFactory(Provider<OkHttpClient> httpProvider,
      Provider<Json> jsonProvider, Provider<AuthConfig> cfgProvider) {
    this.httpProvider = httpProvider;
    this.jsonProvider = jsonProvider;
    this.cfgProvider = cfgProvider;
  }

  @Override
  public AuthClient get() {
    // Resolves the three providers in parameter order on each call and caches nothing. Any sharing
    // of the client therefore depends on scoping outside this class.
    return provideAuthClient(httpProvider.get(), jsonProvider.get(), cfgProvider.get());
  }

  public static AuthModule_ProvideAuthClientFactory create(Provider<OkHttpClient> httpProvider,
      Provider<Json> jsonProvider, Provider<AuthConfig> cfgProvider) {
    return new AuthModule_ProvideAuthClientFactory(httpProvider, jsonProvider, cfgProvider);
  }

  public static AuthClient provideAuthClient(OkHttpClient http, Json json, AuthConfig cfg) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // and otherwise passes the value through unchanged.
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideAuthClient(http, json, cfg));
  }
}
