/*
 * Supplies a kotlin Random from DatabaseModule.INSTANCE.provideRandom, which takes no arguments.
 * create() hands out one shared, field-free factory held in InstanceHolder.
 */
package com.valvonor.memorycard.core.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.random.Random;

public final class DatabaseModule_ProvideRandomFactory implements Factory<Random> {
  @Override
  public Random get() {
    return provideRandom();
  }

  public static DatabaseModule_ProvideRandomFactory create() {
    // InstanceHolder is initialised on its first access, so every call returns the same factory
    // object.
    return InstanceHolder.INSTANCE;
  }

  public static Random provideRandom() {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideRandom());
  }

  private static final class InstanceHolder {
    static final DatabaseModule_ProvideRandomFactory INSTANCE = new DatabaseModule_ProvideRandomFactory();
  }
}
