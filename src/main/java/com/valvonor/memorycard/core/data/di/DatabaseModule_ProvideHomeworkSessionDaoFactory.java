/*
 * Produces the HomeworkSessionDao by passing the database from dbProvider to
 * DatabaseModule.INSTANCE.provideHomeworkSessionDao. get() resolves the database first and then
 * calls the static provide method, which checks the result for null.
 */
package com.valvonor.memorycard.core.data.di;

import com.valvonor.memorycard.core.data.ValvonorDatabase;
import com.valvonor.memorycard.core.data.dao.HomeworkSessionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideHomeworkSessionDaoFactory implements Factory<HomeworkSessionDao> {
  /**
   * The only state this factory holds; because it is a provider and not a database, the database
   * lookup is deferred until get() runs.
   */
  private final Provider<ValvonorDatabase> dbProvider;

  private DatabaseModule_ProvideHomeworkSessionDaoFactory(Provider<ValvonorDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public HomeworkSessionDao get() {
    // Each call repeats the lookup and the module call, so this factory adds no caching.
    return provideHomeworkSessionDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideHomeworkSessionDaoFactory create(
      Provider<ValvonorDatabase> dbProvider) {
    return new DatabaseModule_ProvideHomeworkSessionDaoFactory(dbProvider);
  }

  public static HomeworkSessionDao provideHomeworkSessionDao(ValvonorDatabase db) {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideHomeworkSessionDao(db));
  }
}
