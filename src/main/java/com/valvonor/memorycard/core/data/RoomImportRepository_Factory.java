/*
 * Creates RoomImportRepository from the database, a TimeProvider, a ZoneId provider and a
 * NewCardReleaseGate. Each get() resolves everything except the zone provider and builds a new
 * repository through newInstance.
 */
package com.valvonor.memorycard.core.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.ZoneId;

public final class RoomImportRepository_Factory implements Factory<RoomImportRepository> {
  private final Provider<ValvonorDatabase> dbProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<ZoneId> zoneProvider;

  /**
   * The release gate comes from its own binding and is resolved once per get(), so each repository
   * keeps the gate instance it was built with.
   */
  private final Provider<NewCardReleaseGate> newCardReleaseGateProvider;

  private RoomImportRepository_Factory(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider,
      Provider<NewCardReleaseGate> newCardReleaseGateProvider) {
    this.dbProvider = dbProvider;
    this.timeProvider = timeProvider;
    this.zoneProvider = zoneProvider;
    this.newCardReleaseGateProvider = newCardReleaseGateProvider;
  }

  @Override
  public RoomImportRepository get() {
    // zoneProvider is passed without calling get(), leaving the zone lookup to the repository. The
    // other three providers are each called once, in argument order.
    return newInstance(dbProvider.get(), timeProvider.get(), zoneProvider, newCardReleaseGateProvider.get());
  }

  public static RoomImportRepository_Factory create(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider,
      Provider<NewCardReleaseGate> newCardReleaseGateProvider) {
    return new RoomImportRepository_Factory(dbProvider, timeProvider, zoneProvider, newCardReleaseGateProvider);
  }

  public static RoomImportRepository newInstance(ValvonorDatabase db, TimeProvider time,
      javax.inject.Provider<ZoneId> zoneProvider, NewCardReleaseGate newCardReleaseGate) {
    return new RoomImportRepository(db, time, zoneProvider, newCardReleaseGate);
  }
}
