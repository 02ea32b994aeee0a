/*
 * Creates RoomAccountEraser from a ValvonorDatabase provider. Each get() resolves the database and
 * constructs a new eraser through newInstance, which other code can also call directly when it
 * already has a database.
 */
package com.valvonor.memorycard.core.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoomAccountEraser_Factory implements Factory<RoomAccountEraser> {
  private final Provider<ValvonorDatabase> dbProvider;

  private RoomAccountEraser_Factory(Provider<ValvonorDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public RoomAccountEraser get() {
    return newInstance(dbProvider.get());
  }

  public static RoomAccountEraser_Factory create(Provider<ValvonorDatabase> dbProvider) {
    return new RoomAccountEraser_Factory(dbProvider);
  }

  public static RoomAccountEraser newInstance(ValvonorDatabase db) {
    return new RoomAccountEraser(db);
  }
}
