/*
 * Produces RoomBackupRepository from providers of the database and TimeProvider, resolving both
 * when get() runs and passing them to the constructor in that order.
 */
package com.valvonor.memorycard.core.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoomBackupRepository_Factory implements Factory<RoomBackupRepository> {
  private final Provider<ValvonorDatabase> dbProvider;

  private final Provider<TimeProvider> timeProvider;

  private RoomBackupRepository_Factory(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider) {
    this.dbProvider = dbProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public RoomBackupRepository get() {
    // Both dependencies are resolved per call, and nothing is cached here, so any reuse of one
    // repository depends on how the component scopes this factory.
    return newInstance(dbProvider.get(), timeProvider.get());
  }

  public static RoomBackupRepository_Factory create(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider) {
    return new RoomBackupRepository_Factory(dbProvider, timeProvider);
  }

  public static RoomBackupRepository newInstance(ValvonorDatabase db, TimeProvider time) {
    return new RoomBackupRepository(db, time);
  }
}
