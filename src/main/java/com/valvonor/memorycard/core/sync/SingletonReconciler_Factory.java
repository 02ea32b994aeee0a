/*
 * Wires SingletonReconciler: create() keeps the database and time providers, and get() resolves
 * them and hands the values to newInstance().
 */
package com.valvonor.memorycard.core.sync;

import com.valvonor.memorycard.core.data.ValvonorDatabase;
import com.valvonor.memorycard.core.data.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Takes the whole ValvonorDatabase rather than a single DAO, plus a TimeProvider. Each get() returns
 * a new reconciler.
 */
public final class SingletonReconciler_Factory implements Factory<SingletonReconciler> {
  private final Provider<ValvonorDatabase> dbProvider;

  private final Provider<TimeProvider> timeProvider;

  private SingletonReconciler_Factory(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider) {
    this.dbProvider = dbProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public SingletonReconciler get() {
    return newInstance(dbProvider.get(), timeProvider.get());
  }

  public static SingletonReconciler_Factory create(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider) {
    return new SingletonReconciler_Factory(dbProvider, timeProvider);
  }

  /**
   * The database goes first and the time source second, matching the SingletonReconciler
   * constructor. Callers that already hold both can use this directly.
   */
  public static SingletonReconciler newInstance(ValvonorDatabase db, TimeProvider timeProvider) {
    return new SingletonReconciler(db, timeProvider);
  }
}
