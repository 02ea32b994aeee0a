/*
 * Builds CrashUploader instances by taking an OkHttpClient, a CrashConfig and a File directory
 * from three providers and passing them to the constructor. Each get() resolves all three
 * providers again and returns a new CrashUploader, so any sharing of one uploader comes from how
 * the component scopes it, not from this class.
 */
package com.valvonor.memorycard.core.diagnostics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.io.File;

import okhttp3.OkHttpClient;

public final class CrashUploader_Factory implements Factory<CrashUploader> {
  private final Provider<OkHttpClient> httpProvider;

  private final Provider<CrashConfig> configProvider;

  private final Provider<File> dirProvider;

  private CrashUploader_Factory(Provider<OkHttpClient> httpProvider,
      Provider<CrashConfig> configProvider, Provider<File> dirProvider) {
    this.httpProvider = httpProvider;
    this.configProvider = configProvider;
    this.dirProvider = dirProvider;
  }

  @Override
  public CrashUploader get() {
    return newInstance(httpProvider.get(), configProvider.get(), dirProvider.get());
  }

  public static CrashUploader_Factory create(Provider<OkHttpClient> httpProvider,
      Provider<CrashConfig> configProvider, Provider<File> dirProvider) {
    return new CrashUploader_Factory(httpProvider, configProvider, dirProvider);
  }

  /**
   * Runs the same constructor call as get() for callers that already hold the three values and
   * need no providers.
   */
  public static CrashUploader newInstance(OkHttpClient http, CrashConfig config, File dir) {
    return new CrashUploader(http, config, dir);
  }
}
