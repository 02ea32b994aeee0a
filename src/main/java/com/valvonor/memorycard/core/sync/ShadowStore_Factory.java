/*
 * Supplies ShadowStore by wrapping the SyncDao taken from its provider.
 */
package com.valvonor.memorycard.core.sync;

import com.valvonor.memorycard.core.data.dao.SyncDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShadowStore_Factory implements Factory<ShadowStore> {
  private final Provider<SyncDao> daoProvider;

  private ShadowStore_Factory(Provider<SyncDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public ShadowStore get() {
    // The DAO is resolved on every call, and a new ShadowStore is built each time.
    return newInstance(daoProvider.get());
  }

  public static ShadowStore_Factory create(Provider<SyncDao> daoProvider) {
    return new ShadowStore_Factory(daoProvider);
  }

  public static ShadowStore newInstance(SyncDao dao) {
    return new ShadowStore(dao);
  }
}
