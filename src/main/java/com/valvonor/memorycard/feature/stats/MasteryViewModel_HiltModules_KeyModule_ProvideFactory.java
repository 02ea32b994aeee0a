/*
 * Supplies the mastery key module's Boolean map entry, always true. A single lazily created
 * instance is shared across calls, and each get call delegates to the module's static provide
 * method.
 */
package com.valvonor.memorycard.feature.stats;

import dagger.internal.Factory;

public final class MasteryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MasteryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MasteryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MasteryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MasteryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
