/*
 * Builds the BackupDao from the database that dbProvider supplies, delegating the construction to
 * DatabaseModule.INSTANCE. get() resolves the database and calls the static provide method, which
 * rejects a null result before it reaches callers.
 */
package com.valvonor.memorycard.core.data.di;

import com.valvonor.memorycard.core.data.ValvonorDatabase;
import com.valvonor.memorycard.core.data.dao.BackupDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideBackupDaoFactory implements Factory<BackupDao> {
  private final Provider<ValvonorDatabase> dbProvider;

  private DatabaseModule_ProvideBackupDaoFactory(Provider<ValvonorDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public BackupDao get() {
    // The database is requested anew on each get(); this factory holds only the provider, so
    // whether callers share one DAO depends on dbProvider and the module.
    return provideBackupDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideBackupDaoFactory create(Provider<ValvonorDatabase> dbProvider) {
    return new DatabaseModule_ProvideBackupDaoFactory(dbProvider);
  }

  public static BackupDao provideBackupDao(ValvonorDatabase db) {
    // A null from the module method ends in a NullPointerException here instead of being passed
    // on.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideBackupDao(db));
  }
}
