/*
 * Dagger factory for KeyModule's Boolean entry. get and provide both delegate to
 * KeyModule.provide, and create returns one shared instance.
 */
package com.valvonor.memorycard.update;

import dagger.internal.Factory;

public final class UpdateHostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UpdateHostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UpdateHostViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises INSTANCE on the first call to create, exactly once and thread-safely.
   */
  private static final class InstanceHolder {
    static final UpdateHostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpdateHostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
