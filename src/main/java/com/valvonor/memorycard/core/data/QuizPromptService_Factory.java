/*
 * Assembles QuizPromptService from three providers. The database and TimeProvider are resolved on
 * each get(), while the ZoneId provider itself is handed to the service.
 */
package com.valvonor.memorycard.core.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.ZoneId;

public final class QuizPromptService_Factory implements Factory<QuizPromptService> {
  private final Provider<ValvonorDatabase> dbProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<ZoneId> zoneProvider;

  private QuizPromptService_Factory(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider) {
    this.dbProvider = dbProvider;
    this.timeProvider = timeProvider;
    this.zoneProvider = zoneProvider;
  }

  @Override
  public QuizPromptService get() {
    // zoneProvider is passed unresolved, so the service can read the zone whenever it needs it
    // instead of fixing one value at construction. This compiles because dagger.internal.Provider
    // is a subtype of javax.inject.Provider, the type newInstance expects.
    return newInstance(dbProvider.get(), timeProvider.get(), zoneProvider);
  }

  public static QuizPromptService_Factory create(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider) {
    return new QuizPromptService_Factory(dbProvider, timeProvider, zoneProvider);
  }

  public static QuizPromptService newInstance(ValvonorDatabase db, TimeProvider time,
      javax.inject.Provider<ZoneId> zoneProvider) {
    return new QuizPromptService(db, time, zoneProvider);
  }
}
