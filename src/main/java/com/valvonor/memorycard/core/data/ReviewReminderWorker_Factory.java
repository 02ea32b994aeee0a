/*
 * Builds ReviewReminderWorker by combining two values known only at run time, the application
 * Context and WorkerParameters, with five injected dependencies held as providers. It does not
 * implement Factory because get needs those runtime arguments. The assisted factory implementation
 * calls get once per worker, and get resolves the providers and passes everything to newInstance.
 */
package com.valvonor.memorycard.core.data;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Provider;

import java.time.ZoneId;

public final class ReviewReminderWorker_Factory {
  private final Provider<ValvonorDatabase> dbProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<ZoneId> zoneProvider;

  private final Provider<ReviewReminderScheduler> schedulerProvider;

  private final Provider<EntitlementGate> entitlementGateProvider;

  private ReviewReminderWorker_Factory(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider,
      Provider<ReviewReminderScheduler> schedulerProvider,
      Provider<EntitlementGate> entitlementGateProvider) {
    this.dbProvider = dbProvider;
    this.timeProvider = timeProvider;
    this.zoneProvider = zoneProvider;
    this.schedulerProvider = schedulerProvider;
    this.entitlementGateProvider = entitlementGateProvider;
  }

  /**
   * The database, time source, scheduler and entitlement gate are resolved on each call. The
   * ZoneId provider is passed through, so the worker can look up the zone while it runs.
   */
  public ReviewReminderWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, dbProvider.get(), timeProvider.get(), zoneProvider, schedulerProvider.get(), entitlementGateProvider.get());
  }

  public static ReviewReminderWorker_Factory create(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider, Provider<ZoneId> zoneProvider,
      Provider<ReviewReminderScheduler> schedulerProvider,
      Provider<EntitlementGate> entitlementGateProvider) {
    return new ReviewReminderWorker_Factory(dbProvider, timeProvider, zoneProvider, schedulerProvider, entitlementGateProvider);
  }

  /**
   * Argument order must match the worker constructor, with the runtime values first and the
   * injected ones after them.
   */
  public static ReviewReminderWorker newInstance(Context appContext, WorkerParameters params,
      ValvonorDatabase db, TimeProvider time, javax.inject.Provider<ZoneId> zoneProvider,
      ReviewReminderScheduler scheduler, EntitlementGate entitlementGate) {
    return new ReviewReminderWorker(appContext, params, db, time, zoneProvider, scheduler, entitlementGate);
  }
}
