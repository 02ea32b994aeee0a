/*
 * Adapts the static KeyModule.provide to Dagger's Factory interface. The create method returns one
 * shared instance, and get boxes the boolean that provide forwards from the module.
 */
package com.valvonor.memorycard.feature.home;

import dagger.internal.Factory;

public final class ResolveQuestionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ResolveQuestionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ResolveQuestionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The singleton is built on first use of create, and JVM class initialization guarantees it is
   * built only once across threads.
   */
  private static final class InstanceHolder {
    static final ResolveQuestionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResolveQuestionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
