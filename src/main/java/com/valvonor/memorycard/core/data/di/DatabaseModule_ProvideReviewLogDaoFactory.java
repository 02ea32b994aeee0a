/*
 * Creates the ReviewLogDao by passing the database from dbProvider to
 * DatabaseModule.INSTANCE.provideReviewLogDao. get() resolves the database first and then calls
 * the static provide method, which checks that the result is not null.
 */
package com.valvonor.memorycard.core.data.di;

import com.valvonor.memorycard.core.data.ValvonorDatabase;
import com.valvonor.memorycard.core.data.dao.ReviewLogDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideReviewLogDaoFactory implements Factory<ReviewLogDao> {
  private final Provider<ValvonorDatabase> dbProvider;

  private DatabaseModule_ProvideReviewLogDaoFactory(Provider<ValvonorDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ReviewLogDao get() {
    // Each call repeats both the database lookup and the module call; this factory stores no DAO.
    return provideReviewLogDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideReviewLogDaoFactory create(
      Provider<ValvonorDatabase> dbProvider) {
    return new DatabaseModule_ProvideReviewLogDaoFactory(dbProvider);
  }

  public static ReviewLogDao provideReviewLogDao(ValvonorDatabase db) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideReviewLogDao(db));
  }
}
