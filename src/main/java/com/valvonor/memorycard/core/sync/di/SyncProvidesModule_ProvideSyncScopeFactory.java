/*
 * Supplies the sync CoroutineScope from SyncProvidesModule; with no dependencies the factory holds
 * no state, so one shared instance serves every caller.
 */
package com.valvonor.memorycard.core.sync.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class SyncProvidesModule_ProvideSyncScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideSyncScope();
  }

  public static SyncProvidesModule_ProvideSyncScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideSyncScope() {
    return Preconditions.checkNotNullFromProvides(SyncProvidesModule.INSTANCE.provideSyncScope());
  }

  /**
   * The JVM initialises this holder once, on the first create() call, so the shared factory is
   * built lazily without explicit locking.
   */
  private static final class InstanceHolder {
    static final SyncProvidesModule_ProvideSyncScopeFactory INSTANCE = new SyncProvidesModule_ProvideSyncScopeFactory();
  }
}
