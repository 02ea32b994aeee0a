/*
 * Creates the ExamDao by handing the database from dbProvider to
 * DatabaseModule.INSTANCE.provideExamDao. get() resolves the database on every call and goes
 * through the static provide method, which checks that the result is not null.
 */
package com.valvonor.memorycard.core.data.di;

import com.valvonor.memorycard.core.data.ValvonorDatabase;
import com.valvonor.memorycard.core.data.dao.ExamDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideExamDaoFactory implements Factory<ExamDao> {
  private final Provider<ValvonorDatabase> dbProvider;

  private DatabaseModule_ProvideExamDaoFactory(Provider<ValvonorDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ExamDao get() {
    // No DAO is stored here; repeated get() calls repeat both the database lookup and the module
    // call.
    return provideExamDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideExamDaoFactory create(Provider<ValvonorDatabase> dbProvider) {
    return new DatabaseModule_ProvideExamDaoFactory(dbProvider);
  }

  public static ExamDao provideExamDao(ValvonorDatabase db) {
    // A null result from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideExamDao(db));
  }
}
