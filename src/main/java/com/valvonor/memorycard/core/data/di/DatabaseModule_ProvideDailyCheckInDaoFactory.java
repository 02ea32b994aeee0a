/*
 * Produces the DailyCheckInDao by taking a ValvonorDatabase from dbProvider and passing it to
 * DatabaseModule.INSTANCE.provideDailyCheckInDao. get() and the static provide method form a
 * two-step path: resolve the dependency first, then delegate and check the result for null.
 */
package com.valvonor.memorycard.core.data.di;

import com.valvonor.memorycard.core.data.ValvonorDatabase;
import com.valvonor.memorycard.core.data.dao.DailyCheckInDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideDailyCheckInDaoFactory implements Factory<DailyCheckInDao> {
  private final Provider<ValvonorDatabase> dbProvider;

  private DatabaseModule_ProvideDailyCheckInDaoFactory(Provider<ValvonorDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DailyCheckInDao get() {
    // Each call resolves the database again; this factory keeps no DAO of its own.
    return provideDailyCheckInDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideDailyCheckInDaoFactory create(
      Provider<ValvonorDatabase> dbProvider) {
    return new DatabaseModule_ProvideDailyCheckInDaoFactory(dbProvider);
  }

  public static DailyCheckInDao provideDailyCheckInDao(ValvonorDatabase db) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so get()
    // never returns null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDailyCheckInDao(db));
  }
}
