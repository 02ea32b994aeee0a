/*
 * Supplies StudentRowRestoreProbe by passing the SyncDao from its provider to the constructor.
 */
package com.valvonor.memorycard.core.sync;

import com.valvonor.memorycard.core.data.dao.SyncDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StudentRowRestoreProbe_Factory implements Factory<StudentRowRestoreProbe> {
  private final Provider<SyncDao> daoProvider;

  private StudentRowRestoreProbe_Factory(Provider<SyncDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public StudentRowRestoreProbe get() {
    // Each call resolves the DAO and constructs a new probe, with nothing cached here.
    return newInstance(daoProvider.get());
  }

  public static StudentRowRestoreProbe_Factory create(Provider<SyncDao> daoProvider) {
    return new StudentRowRestoreProbe_Factory(daoProvider);
  }

  public static StudentRowRestoreProbe newInstance(SyncDao dao) {
    return new StudentRowRestoreProbe(dao);
  }
}
