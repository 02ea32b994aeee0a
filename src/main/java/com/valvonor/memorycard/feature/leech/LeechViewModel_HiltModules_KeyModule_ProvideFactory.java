/*
 * Exposes KeyModule's constant true as a Dagger Factory. get boxes provide's result, provide
 * delegates to the module method, and create always returns one shared instance.
 */
package com.valvonor.memorycard.feature.leech;

import dagger.internal.Factory;

public final class LeechViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LeechViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LeechViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder builds the shared factory lazily and thread-safely the first time create is called.
   */
  private static final class InstanceHolder {
    static final LeechViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LeechViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
