/*
 * Builds UpdateChecker for Dagger from an OkHttpClient and an UpdateConfig, each resolved from its
 * own provider whenever get() runs.
 */
package com.valvonor.memorycard.core.update;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class UpdateChecker_Factory implements Factory<UpdateChecker> {
  private final Provider<OkHttpClient> httpProvider;

  private final Provider<UpdateConfig> configProvider;

  private UpdateChecker_Factory(Provider<OkHttpClient> httpProvider,
      Provider<UpdateConfig> configProvider) {
    this.httpProvider = httpProvider;
    this.configProvider = configProvider;
  }

  @Override
  public UpdateChecker get() {
    // Java evaluates arguments left to right, so the client is resolved before the config, in the
    // same order as the newInstance and UpdateChecker constructor parameters.
    return newInstance(httpProvider.get(), configProvider.get());
  }

  public static UpdateChecker_Factory create(Provider<OkHttpClient> httpProvider,
      Provider<UpdateConfig> configProvider) {
    return new UpdateChecker_Factory(httpProvider, configProvider);
  }

  public static UpdateChecker newInstance(OkHttpClient http, UpdateConfig config) {
    return new UpdateChecker(http, config);
  }
}
