/*
 * Supplies PhotoSyncer by resolving a SyncDao and a SyncTransport and handing both to the
 * constructor through newInstance().
 */
package com.valvonor.memorycard.core.sync;

import com.valvonor.memorycard.core.data.dao.SyncDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PhotoSyncer_Factory implements Factory<PhotoSyncer> {
  private final Provider<SyncDao> daoProvider;

  /**
   * Typed as the SyncTransport interface rather than OkHttpSyncTransport, so the bound transport
   * implementation is injected, and changing that binding does not require changing this factory.
   */
  private final Provider<SyncTransport> transportProvider;

  private PhotoSyncer_Factory(Provider<SyncDao> daoProvider,
      Provider<SyncTransport> transportProvider) {
    this.daoProvider = daoProvider;
    this.transportProvider = transportProvider;
  }

  @Override
  public PhotoSyncer get() {
    return newInstance(daoProvider.get(), transportProvider.get());
  }

  public static PhotoSyncer_Factory create(Provider<SyncDao> daoProvider,
      Provider<SyncTransport> transportProvider) {
    return new PhotoSyncer_Factory(daoProvider, transportProvider);
  }

  public static PhotoSyncer newInstance(SyncDao dao, SyncTransport transport) {
    return new PhotoSyncer(dao, transport);
  }
}
