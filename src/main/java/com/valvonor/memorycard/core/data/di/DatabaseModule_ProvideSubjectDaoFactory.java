/*
 * Produces the SubjectDao by handing the database from dbProvider to
 * DatabaseModule.INSTANCE.provideSubjectDao. get() resolves the database and calls the static
 * provide method, which rejects a null result.
 */
package com.valvonor.memorycard.core.data.di;

import com.valvonor.memorycard.core.data.ValvonorDatabase;
import com.valvonor.memorycard.core.data.dao.SubjectDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideSubjectDaoFactory implements Factory<SubjectDao> {
  private final Provider<ValvonorDatabase> dbProvider;

  private DatabaseModule_ProvideSubjectDaoFactory(Provider<ValvonorDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SubjectDao get() {
    // No instance is cached here; every call fetches the database and calls the module again.
    return provideSubjectDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideSubjectDaoFactory create(Provider<ValvonorDatabase> dbProvider) {
    return new DatabaseModule_ProvideSubjectDaoFactory(dbProvider);
  }

  public static SubjectDao provideSubjectDao(ValvonorDatabase db) {
    // A null from the module method throws NullPointerException, so callers never see null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSubjectDao(db));
  }
}
