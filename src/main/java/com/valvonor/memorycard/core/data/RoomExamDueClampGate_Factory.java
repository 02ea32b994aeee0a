/*
 * Builds RoomExamDueClampGate from four providers: the database, TimeProvider, ZoneId and
 * EntitlementGate. create only stores the providers. Each get() resolves the database, time source
 * and entitlement gate at once, while the gate receives the ZoneId provider itself.
 */
package com.valvonor.memorycard.core.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.ZoneId;

public final class RoomExamDueClampGate_Factory implements Factory<RoomExamDueClampGate> {
  private final Provider<ValvonorDatabase> dbProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<ZoneId> zoneProvider;

  private final Provider<EntitlementGate> entitlementGateProvider;

  private RoomExamDueClampGate_Factory(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider,
      Provider<EntitlementGate> entitlementGateProvider) {
    this.dbProvider = dbProvider;
    this.timeProvider = timeProvider;
    this.zoneProvider = zoneProvider;
    this.entitlementGateProvider = entitlementGateProvider;
  }

  @Override
  public RoomExamDueClampGate get() {
    // The zone provider is not called here, so the gate can look up the zone each time it uses it.
    // The other three values stay fixed for the life of the returned instance.
    return newInstance(dbProvider.get(), timeProvider.get(), zoneProvider, entitlementGateProvider.get());
  }

  public static RoomExamDueClampGate_Factory create(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider,
      Provider<EntitlementGate> entitlementGateProvider) {
    return new RoomExamDueClampGate_Factory(dbProvider, timeProvider, zoneProvider, entitlementGateProvider);
  }

  /**
   * The zone parameter is typed as javax.inject.Provider, and the dagger.internal.Provider held by
   * the factory fits it as a subtype.
   */
  public static RoomExamDueClampGate newInstance(ValvonorDatabase db, TimeProvider time,
      javax.inject.Provider<ZoneId> zoneProvider, EntitlementGate entitlementGate) {
    return new RoomExamDueClampGate(db, time, zoneProvider, entitlementGate);
  }
}
