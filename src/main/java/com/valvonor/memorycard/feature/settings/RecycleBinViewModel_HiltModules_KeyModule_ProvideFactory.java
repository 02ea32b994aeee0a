/*
 * Supplies the true flag from RecycleBinViewModel_HiltModules.KeyModule as a Dagger factory, with
 * one shared instance.
 */
package com.valvonor.memorycard.feature.settings;

import dagger.internal.Factory;

public final class RecycleBinViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RecycleBinViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised on first use, so the instance is built lazily and every call
    // returns that same one.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecycleBinViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RecycleBinViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecycleBinViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
