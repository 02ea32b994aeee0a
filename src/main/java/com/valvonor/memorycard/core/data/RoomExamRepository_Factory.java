/*
 * Supplies RoomExamRepository with a database and a TimeProvider, each taken from its provider
 * when get() runs.
 */
package com.valvonor.memorycard.core.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoomExamRepository_Factory implements Factory<RoomExamRepository> {
  private final Provider<ValvonorDatabase> dbProvider;

  private final Provider<TimeProvider> timeProvider;

  private RoomExamRepository_Factory(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider) {
    this.dbProvider = dbProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public RoomExamRepository get() {
    return newInstance(dbProvider.get(), timeProvider.get());
  }

  public static RoomExamRepository_Factory create(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider) {
    return new RoomExamRepository_Factory(dbProvider, timeProvider);
  }

  /**
   * Constructor path for values that are already resolved. get() delegates here, so any change to
   * the constructor's parameters has to be matched in both methods.
   */
  public static RoomExamRepository newInstance(ValvonorDatabase db, TimeProvider time) {
    return new RoomExamRepository(db, time);
  }
}
