/*
 * Exposes KeyModule's constant true as a Dagger Factory of Boolean. create returns one shared
 * instance, and get boxes the result of provide, which delegates to KeyModule.
 */
package com.valvonor.memorycard.feature.homework;

import dagger.internal.Factory;

public final class BackfillViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BackfillViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BackfillViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder on the first call to create, so the single instance is built
   * lazily, exactly once.
   */
  private static final class InstanceHolder {
    static final BackfillViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BackfillViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
