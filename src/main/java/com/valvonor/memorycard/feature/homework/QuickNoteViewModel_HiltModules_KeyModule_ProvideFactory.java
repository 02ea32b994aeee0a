/*
 * Exposes KeyModule's constant true as a Dagger Factory of Boolean. create always returns the one
 * shared instance, and get boxes the result of provide, which delegates to KeyModule.
 */
package com.valvonor.memorycard.feature.homework;

import dagger.internal.Factory;

public final class QuickNoteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static QuickNoteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QuickNoteViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class on the first call to create, so the singleton is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    static final QuickNoteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuickNoteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
