/*
 * Supplies a LocalDate by passing the ZoneId provider itself, not a resolved ZoneId, to
 * DatabaseModule.INSTANCE.provideLocalDate. The module therefore decides when the zone is read,
 * and get() runs the module method on each call.
 */
package com.valvonor.memorycard.core.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.time.LocalDate;
import java.time.ZoneId;

public final class DatabaseModule_ProvideLocalDateFactory implements Factory<LocalDate> {
  private final Provider<ZoneId> zoneProvider;

  private DatabaseModule_ProvideLocalDateFactory(Provider<ZoneId> zoneProvider) {
    this.zoneProvider = zoneProvider;
  }

  @Override
  public LocalDate get() {
    // Unlike the other factories, get() never calls zoneProvider.get(); the provider object is
    // handed on, so the zone is resolved only if and when the module asks for it.
    return provideLocalDate(zoneProvider);
  }

  public static DatabaseModule_ProvideLocalDateFactory create(Provider<ZoneId> zoneProvider) {
    return new DatabaseModule_ProvideLocalDateFactory(zoneProvider);
  }

  /**
   * A dagger.internal.Provider is accepted for this javax.inject.Provider parameter, so create()
   * callers and direct callers both fit; a null result throws NullPointerException.
   */
  public static LocalDate provideLocalDate(javax.inject.Provider<ZoneId> zone) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideLocalDate(zone));
  }
}
