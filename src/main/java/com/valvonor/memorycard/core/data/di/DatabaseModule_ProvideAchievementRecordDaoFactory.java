/*
 * Supplies the AchievementRecordDao for the dependency graph by pulling a ValvonorDatabase from
 * dbProvider and handing it to DatabaseModule.INSTANCE.provideAchievementRecordDao. create() wraps
 * the provider; get() resolves the database on each call and then runs the static provide method,
 * which checks the result for null.
 */
package com.valvonor.memorycard.core.data.di;

import com.valvonor.memorycard.core.data.ValvonorDatabase;
import com.valvonor.memorycard.core.data.dao.AchievementRecordDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideAchievementRecordDaoFactory implements Factory<AchievementRecordDao> {
  private final Provider<ValvonorDatabase> dbProvider;

  private DatabaseModule_ProvideAchievementRecordDaoFactory(Provider<ValvonorDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AchievementRecordDao get() {
    // Nothing is cached here, so every get() fetches the database again and calls the module
    // method again; any reuse of one DAO depends on dbProvider and the module.
    return provideAchievementRecordDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideAchievementRecordDaoFactory create(
      Provider<ValvonorDatabase> dbProvider) {
    return new DatabaseModule_ProvideAchievementRecordDaoFactory(dbProvider);
  }

  public static AchievementRecordDao provideAchievementRecordDao(ValvonorDatabase db) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAchievementRecordDao(db));
  }
}
