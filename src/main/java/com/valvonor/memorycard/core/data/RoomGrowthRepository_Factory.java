/*
 * Creates RoomGrowthRepository from the database, a TimeProvider and a ZoneId provider. Each get()
 * resolves only the first two.
 */
package com.valvonor.memorycard.core.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.ZoneId;

public final class RoomGrowthRepository_Factory implements Factory<RoomGrowthRepository> {
  private final Provider<ValvonorDatabase> dbProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<ZoneId> zoneProvider;

  private RoomGrowthRepository_Factory(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider) {
    this.dbProvider = dbProvider;
    this.timeProvider = timeProvider;
    this.zoneProvider = zoneProvider;
  }

  @Override
  public RoomGrowthRepository get() {
    // Passing zoneProvider rather than zoneProvider.get() leaves the zone lookup to the
    // repository, which receives it as a javax.inject.Provider. The dagger provider is accepted
    // because it extends that type.
    return newInstance(dbProvider.get(), timeProvider.get(), zoneProvider);
  }

  public static RoomGrowthRepository_Factory create(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider) {
    return new RoomGrowthRepository_Factory(dbProvider, timeProvider, zoneProvider);
  }

  public static RoomGrowthRepository newInstance(ValvonorDatabase db, TimeProvider time,
      javax.inject.Provider<ZoneId> zoneProvider) {
    return new RoomGrowthRepository(db, time, zoneProvider);
  }
}
