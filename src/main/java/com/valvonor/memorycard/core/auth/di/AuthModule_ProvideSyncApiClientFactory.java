/*
 * Produces the SyncApiClient from the same three inputs the AuthClient factory uses: an
 * OkHttpClient, a Json instance and an AuthConfig. get resolves them on each call and passes them
 * to AuthModule's provideSyncApiClient, whose result must be non-null.
 */
package com.valvonor.memorycard.core.auth.di;

import com.valvonor.memorycard.core.auth.AuthConfig;
import com.valvonor.memorycard.core.auth.SyncApiClient;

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
public final class AuthModule_ProvideSyncApiClientFactory implements Factory<SyncApiClient> {
  private final Provider<OkHttpClient> httpProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<AuthConfig> cfgProvider;

  private AuthModule_ProvideSyncApiClientFactory(Provider<OkHttpClient> httpProvider,
      Provider<Json> jsonProvider, Provider<AuthConfig> cfgProvider) {
    this.httpProvider = httpProvider;
    this.jsonProvider = jsonProvider;
    this.cfgProvider = cfgProvider;
  }

  @Override
  public SyncApiClient get() {
    // This client and the AuthClient each request their OkHttpClient and Json through their own
    // providers. Whether the two clients share those objects depends on provider scoping, because
    // the unscoped factories call the module method again on every get.
    return provideSyncApiClient(httpProvider.get(), jsonProvider.get(), cfgProvider.get());
  }

  public static AuthModule_ProvideSyncApiClientFactory create(Provider<OkHttpClient> httpProvider,
      Provider<Json> jsonProvider, Provider<AuthConfig> cfgProvider) {
    return new AuthModule_ProvideSyncApiClientFactory(httpProvider, jsonProvider, cfgProvider);
  }

  public static SyncApiClient provideSyncApiClient(OkHttpClient http, Json json, AuthConfig cfg) {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideSyncApiClient(http, json, cfg));
  }
}
