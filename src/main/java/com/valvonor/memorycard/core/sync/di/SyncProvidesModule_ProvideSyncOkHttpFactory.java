/*
 * Supplies the OkHttpClient used for sync to Dagger: get() resolves a base client from the
 * injected provider and hands it to SyncProvidesModule.provideSyncOkHttp, whose result must be
 * non-null.
 */
package com.valvonor.memorycard.core.sync.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class SyncProvidesModule_ProvideSyncOkHttpFactory implements Factory<OkHttpClient> {
  /**
   * Source of the client that the module receives as its base; it is read again on every get().
   */
  private final Provider<OkHttpClient> baseProvider;

  private SyncProvidesModule_ProvideSyncOkHttpFactory(Provider<OkHttpClient> baseProvider) {
    this.baseProvider = baseProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideSyncOkHttp(baseProvider.get());
  }

  public static SyncProvidesModule_ProvideSyncOkHttpFactory create(
      Provider<OkHttpClient> baseProvider) {
    return new SyncProvidesModule_ProvideSyncOkHttpFactory(baseProvider);
  }

  public static OkHttpClient provideSyncOkHttp(OkHttpClient base) {
    return Preconditions.checkNotNullFromProvides(SyncProvidesModule.INSTANCE.provideSyncOkHttp(base));
  }
}
