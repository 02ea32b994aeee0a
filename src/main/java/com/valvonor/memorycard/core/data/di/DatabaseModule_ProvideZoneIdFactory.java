/*
 * Supplies a ZoneId from DatabaseModule.INSTANCE.provideZoneId, which takes no inputs. create()
 * returns one shared factory held in InstanceHolder.
 */
package com.valvonor.memorycard.core.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.time.ZoneId;

public final class DatabaseModule_ProvideZoneIdFactory implements Factory<ZoneId> {
  @Override
  public ZoneId get() {
    return provideZoneId();
  }

  public static DatabaseModule_ProvideZoneIdFactory create() {
    // The nested holder is initialised on its first access, so every call returns the same
    // field-free factory.
    return InstanceHolder.INSTANCE;
  }

  public static ZoneId provideZoneId() {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideZoneId());
  }

  private static final class InstanceHolder {
    static final DatabaseModule_ProvideZoneIdFactory INSTANCE = new DatabaseModule_ProvideZoneIdFactory();
  }
}
