/*
 * Builds RoomHomeworkFlowRepository from the database, a TimeProvider, a ZoneId provider and an
 * EntitlementGate. The factory keeps only providers. The dependencies are resolved when get()
 * runs, and the zone stays deferred inside the repository.
 */
package com.valvonor.memorycard.core.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.ZoneId;

public final class RoomHomeworkFlowRepository_Factory implements Factory<RoomHomeworkFlowRepository> {
  private final Provider<ValvonorDatabase> dbProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<ZoneId> zoneProvider;

  private final Provider<EntitlementGate> entitlementGateProvider;

  private RoomHomeworkFlowRepository_Factory(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider,
      Provider<EntitlementGate> entitlementGateProvider) {
    this.dbProvider = dbProvider;
    this.timeProvider = timeProvider;
    this.zoneProvider = zoneProvider;
    this.entitlementGateProvider = entitlementGateProvider;
  }

  @Override
  public RoomHomeworkFlowRepository get() {
    // The database, time source and entitlement gate are taken once per call. The zone provider
    // goes in as is, so later zone reads can see a different value if its binding supplies one.
    return newInstance(dbProvider.get(), timeProvider.get(), zoneProvider, entitlementGateProvider.get());
  }

  public static RoomHomeworkFlowRepository_Factory create(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider,
      Provider<EntitlementGate> entitlementGateProvider) {
    return new RoomHomeworkFlowRepository_Factory(dbProvider, timeProvider, zoneProvider, entitlementGateProvider);
  }

  /**
   * The parameter order here fixes the order that get() must use, and it must match the repository
   * constructor.
   */
  public static RoomHomeworkFlowRepository newInstance(ValvonorDatabase db, TimeProvider time,
      javax.inject.Provider<ZoneId> zoneProvider, EntitlementGate entitlementGate) {
    return new RoomHomeworkFlowRepository(db, time, zoneProvider, entitlementGate);
  }
}
