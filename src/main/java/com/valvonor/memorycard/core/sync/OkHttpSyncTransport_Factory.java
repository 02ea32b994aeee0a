/*
 * Builds OkHttpSyncTransport from an OkHttpClient and the auth configuration: get() resolves both
 * providers and newInstance() passes them to the constructor.
 */
package com.valvonor.memorycard.core.sync;

import com.valvonor.memorycard.core.auth.AuthConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpSyncTransport_Factory implements Factory<OkHttpSyncTransport> {
  private final Provider<OkHttpClient> httpProvider;

  private final Provider<AuthConfig> configProvider;

  private OkHttpSyncTransport_Factory(Provider<OkHttpClient> httpProvider,
      Provider<AuthConfig> configProvider) {
    this.httpProvider = httpProvider;
    this.configProvider = configProvider;
  }

  @Override
  public OkHttpSyncTransport get() {
    // The client goes first and the config second, matching the constructor. Each call yields a
    // new transport holding whatever client the provider returns.
    return newInstance(httpProvider.get(), configProvider.get());
  }

  public static OkHttpSyncTransport_Factory create(Provider<OkHttpClient> httpProvider,
      Provider<AuthConfig> configProvider) {
    return new OkHttpSyncTransport_Factory(httpProvider, configProvider);
  }

  public static OkHttpSyncTransport newInstance(OkHttpClient http, AuthConfig config) {
    return new OkHttpSyncTransport(http, config);
  }
}
