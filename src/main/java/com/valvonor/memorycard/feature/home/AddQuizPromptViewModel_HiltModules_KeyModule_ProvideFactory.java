/*
 * Adapts the static KeyModule.provide to Dagger's Factory interface. The create method returns one
 * shared instance, and get boxes the boolean that provide forwards from the module.
 */
package com.valvonor.memorycard.feature.home;

import dagger.internal.Factory;

public final class AddQuizPromptViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddQuizPromptViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddQuizPromptViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The singleton is built on first use of create, and JVM class initialization makes that single
   * build thread-safe.
   */
  private static final class InstanceHolder {
    static final AddQuizPromptViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddQuizPromptViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
