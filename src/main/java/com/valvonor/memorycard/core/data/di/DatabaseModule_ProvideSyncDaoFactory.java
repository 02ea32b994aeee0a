package com.valvonor.memorycard.core.data.di;

import com.valvonor.memorycard.core.data.ValvonorDatabase;
import com.valvonor.memorycard.core.data.dao.SyncDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideSyncDaoFactory implements Factory<SyncDao> {
  private final Provider<ValvonorDatabase> dbProvider;

  private DatabaseModule_ProvideSyncDaoFactory(Provider<ValvonorDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SyncDao get() {
    return provideSyncDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideSyncDaoFactory create(Provider<ValvonorDatabase> dbProvider) {
    return new DatabaseModule_ProvideSyncDaoFactory(dbProvider);
  }

  public static SyncDao provideSyncDao(ValvonorDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSyncDao(db));
  }
}
