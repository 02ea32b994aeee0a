/*
 * Supplies the GrowthStateDao for the dependency graph by resolving a ValvonorDatabase through
 * dbProvider and delegating to DatabaseModule.INSTANCE.provideGrowthStateDao. The static provide
 * method can also be called directly with a database, and it enforces the non-null result on
 * either path.
 */
package com.valvonor.memorycard.core.data.di;

import com.valvonor.memorycard.core.data.ValvonorDatabase;
import com.valvonor.memorycard.core.data.dao.GrowthStateDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideGrowthStateDaoFactory implements Factory<GrowthStateDao> {
  private final Provider<ValvonorDatabase> dbProvider;

  private DatabaseModule_ProvideGrowthStateDaoFactory(Provider<ValvonorDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public GrowthStateDao get() {
    // The database is fetched on each call, so any reuse of a single DAO comes from dbProvider and
    // the module method, not from this factory.
    return provideGrowthStateDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideGrowthStateDaoFactory create(
      Provider<ValvonorDatabase> dbProvider) {
    return new DatabaseModule_ProvideGrowthStateDaoFactory(dbProvider);
  }

  public static GrowthStateDao provideGrowthStateDao(ValvonorDatabase db) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideGrowthStateDao(db));
  }
}
