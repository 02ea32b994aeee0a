/*
 * Exposes KeyModule's constant true as a Dagger Factory. get boxes the value from provide, which
 * delegates to the module method, and create always returns one shared instance.
 */
package com.valvonor.memorycard.feature.importcards;

import dagger.internal.Factory;

public final class ImportGroupsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ImportGroupsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ImportGroupsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder creates the shared factory on first access to create, using the JVM's lazy,
   * thread-safe class initialization.
   */
  private static final class InstanceHolder {
    static final ImportGroupsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImportGroupsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
