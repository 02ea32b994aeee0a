/*
 * Assembles an EntitlementApiClient from an OkHttpClient, a kotlinx Json instance and the
 * AuthConfig from the auth package, each taken from its own provider. create() stores the three
 * providers without resolving them. get() resolves them in that order on every call and passes the
 * values to newInstance, which runs the constructor, so each call yields a new client.
 */
package com.valvonor.memorycard.core.entitlement;

import com.valvonor.memorycard.core.auth.AuthConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

public final class EntitlementApiClient_Factory implements Factory<EntitlementApiClient> {
  private final Provider<OkHttpClient> httpProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<AuthConfig> configProvider;

  private EntitlementApiClient_Factory(Provider<OkHttpClient> httpProvider,
      Provider<Json> jsonProvider, Provider<AuthConfig> configProvider) {
    this.httpProvider = httpProvider;
    this.jsonProvider = jsonProvider;
    this.configProvider = configProvider;
  }

  @Override
  public EntitlementApiClient get() {
    return newInstance(httpProvider.get(), jsonProvider.get(), configProvider.get());
  }

  public static EntitlementApiClient_Factory create(Provider<OkHttpClient> httpProvider,
      Provider<Json> jsonProvider, Provider<AuthConfig> configProvider) {
    return new EntitlementApiClient_Factory(httpProvider, jsonProvider, configProvider);
  }

  public static EntitlementApiClient newInstance(OkHttpClient http, Json json, AuthConfig config) {
    return new EntitlementApiClient(http, json, config);
  }
}
