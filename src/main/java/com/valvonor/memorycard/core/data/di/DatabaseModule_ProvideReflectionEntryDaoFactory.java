/*
 * Produces the ReflectionEntryDao by handing the database from dbProvider to
 * DatabaseModule.INSTANCE.provideReflectionEntryDao. get() resolves the database on every call and
 * passes through the static provide method, which rejects a null result.
 */
package com.valvonor.memorycard.core.data.di;

import com.valvonor.memorycard.core.data.ValvonorDatabase;
import com.valvonor.memorycard.core.data.dao.ReflectionEntryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideReflectionEntryDaoFactory implements Factory<ReflectionEntryDao> {
  private final Provider<ValvonorDatabase> dbProvider;

  private DatabaseModule_ProvideReflectionEntryDaoFactory(Provider<ValvonorDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ReflectionEntryDao get() {
    // No DAO is kept here, so any sharing of one instance depends on dbProvider and the module
    // method.
    return provideReflectionEntryDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideReflectionEntryDaoFactory create(
      Provider<ValvonorDatabase> dbProvider) {
    return new DatabaseModule_ProvideReflectionEntryDaoFactory(dbProvider);
  }

  public static ReflectionEntryDao provideReflectionEntryDao(ValvonorDatabase db) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so get()
    // never returns null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideReflectionEntryDao(db));
  }
}
