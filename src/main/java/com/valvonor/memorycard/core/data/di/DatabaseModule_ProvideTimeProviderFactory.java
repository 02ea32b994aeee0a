/*
 * Supplies the TimeProvider from DatabaseModule.INSTANCE.provideTimeProvider, which needs no
 * inputs. create() hands out one shared factory held in InstanceHolder.
 */
package com.valvonor.memorycard.core.data.di;

import com.valvonor.memorycard.core.data.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideTimeProviderFactory implements Factory<TimeProvider> {
  @Override
  public TimeProvider get() {
    return provideTimeProvider();
  }

  public static DatabaseModule_ProvideTimeProviderFactory create() {
    // InstanceHolder is initialised on its first access, so every call returns the same factory,
    // which has no fields.
    return InstanceHolder.INSTANCE;
  }

  public static TimeProvider provideTimeProvider() {
    // Each get() calls the module again; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideTimeProvider());
  }

  private static final class InstanceHolder {
    static final DatabaseModule_ProvideTimeProviderFactory INSTANCE = new DatabaseModule_ProvideTimeProviderFactory();
  }
}
