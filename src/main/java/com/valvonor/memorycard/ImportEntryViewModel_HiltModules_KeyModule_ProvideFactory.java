/*
 * Wraps the key module's constant true flag in a Dagger factory: get and provide both delegate to
 * KeyModule.provide, and create hands out one shared instance.
 */
package com.valvonor.memorycard;

import dagger.internal.Factory;

public final class ImportEntryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ImportEntryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ImportEntryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized on first access, so no instance exists until create runs.
   */
  private static final class InstanceHolder {
    static final ImportEntryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImportEntryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
