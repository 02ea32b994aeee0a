/*
 * Assembles RoomHomeRepository from five dependencies: the database, a TimeProvider, a ZoneId
 * provider, an EntitlementGate and a QuizPromptService. create stores the five providers
 * unchanged. Each get() resolves four of them and builds a new repository through newInstance.
 */
package com.valvonor.memorycard.core.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.ZoneId;

public final class RoomHomeRepository_Factory implements Factory<RoomHomeRepository> {
  private final Provider<ValvonorDatabase> dbProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<ZoneId> zoneProvider;

  private final Provider<EntitlementGate> entitlementGateProvider;

  /**
   * Calling this provider runs whatever binding supplies QuizPromptService, so one get() can build
   * the service as well as the repository.
   */
  private final Provider<QuizPromptService> quizPromptServiceProvider;

  private RoomHomeRepository_Factory(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider,
      Provider<EntitlementGate> entitlementGateProvider,
      Provider<QuizPromptService> quizPromptServiceProvider) {
    this.dbProvider = dbProvider;
    this.timeProvider = timeProvider;
    this.zoneProvider = zoneProvider;
    this.entitlementGateProvider = entitlementGateProvider;
    this.quizPromptServiceProvider = quizPromptServiceProvider;
  }

  @Override
  public RoomHomeRepository get() {
    // Four values are resolved here in argument order. Only zoneProvider is handed over
    // unresolved, so the repository reads the zone on demand while the gate and quiz service stay
    // fixed for its lifetime.
    return newInstance(dbProvider.get(), timeProvider.get(), zoneProvider, entitlementGateProvider.get(), quizPromptServiceProvider.get());
  }

  public static RoomHomeRepository_Factory create(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider,
      Provider<EntitlementGate> entitlementGateProvider,
      Provider<QuizPromptService> quizPromptServiceProvider) {
    return new RoomHomeRepository_Factory(dbProvider, timeProvider, zoneProvider, entitlementGateProvider, quizPromptServiceProvider);
  }

  public static RoomHomeRepository newInstance(ValvonorDatabase db, TimeProvider time,
      javax.inject.Provider<ZoneId> zoneProvider, EntitlementGate entitlementGate,
      QuizPromptService quizPromptService) {
    return new RoomHomeRepository(db, time, zoneProvider, entitlementGate, quizPromptService);
  }
}
