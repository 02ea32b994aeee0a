/*
 * Exposes GrowthViewModel_HiltModules.KeyModule.provide as a factory. provide delegates to it, and
 * get returns that boolean boxed. create hands back a single instance that is built on first use
 * of the holder class.
 */
package com.valvonor.memorycard.feature.growth;

import dagger.internal.Factory;

public final class GrowthViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GrowthViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GrowthViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final GrowthViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GrowthViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
