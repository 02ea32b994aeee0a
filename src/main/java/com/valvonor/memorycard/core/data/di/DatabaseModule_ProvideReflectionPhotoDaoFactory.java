/*
 * Supplies the ReflectionPhotoDao through DatabaseModule.INSTANCE.provideReflectionPhotoDao, using
 * the database from dbProvider. create() wraps the provider; get() resolves it and calls the
 * static method, and the direct static call does the same work minus the provider lookup.
 */
package com.valvonor.memorycard.core.data.di;

import com.valvonor.memorycard.core.data.ValvonorDatabase;
import com.valvonor.memorycard.core.data.dao.ReflectionPhotoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Needs only ValvonorDatabase. The static provide method can be called directly where a database is
 * already at hand.
 */
public final class DatabaseModule_ProvideReflectionPhotoDaoFactory implements Factory<ReflectionPhotoDao> {
  /**
   * Stored as a provider so the database is resolved only when get() runs, not when the factory is
   * built.
   */
  private final Provider<ValvonorDatabase> dbProvider;

  private DatabaseModule_ProvideReflectionPhotoDaoFactory(Provider<ValvonorDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ReflectionPhotoDao get() {
    // The lookup happens on each call and nothing is cached here.
    return provideReflectionPhotoDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideReflectionPhotoDaoFactory create(
      Provider<ValvonorDatabase> dbProvider) {
    return new DatabaseModule_ProvideReflectionPhotoDaoFactory(dbProvider);
  }

  public static ReflectionPhotoDao provideReflectionPhotoDao(ValvonorDatabase db) {
    // A null result from the module throws NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideReflectionPhotoDao(db));
  }
}
