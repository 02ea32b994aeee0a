/*
 * Builds UpdateDownloader for Dagger from a Context and an OkHttpClient, resolving both providers
 * on each get() and passing them to the constructor.
 */
package com.valvonor.memorycard.core.update;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class UpdateDownloader_Factory implements Factory<UpdateDownloader> {
  private final Provider<Context> contextProvider;

  /**
   * Client used by the downloader; which OkHttpClient binding fills it is decided by whoever calls
   * create(), not here.
   */
  private final Provider<OkHttpClient> httpProvider;

  private UpdateDownloader_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient> httpProvider) {
    this.contextProvider = contextProvider;
    this.httpProvider = httpProvider;
  }

  @Override
  public UpdateDownloader get() {
    return newInstance(contextProvider.get(), httpProvider.get());
  }

  public static UpdateDownloader_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> httpProvider) {
    return new UpdateDownloader_Factory(contextProvider, httpProvider);
  }

  public static UpdateDownloader newInstance(Context context, OkHttpClient http) {
    return new UpdateDownloader(context, http);
  }
}
