/*
 * Wraps KeyModule's constant true map value as a Dagger factory. create always returns one shared
 * instance, which the nested holder class builds only on first use. get boxes the value that
 * provide returns.
 */
package com.valvonor.memorycard.feature.login;

import dagger.internal.Factory;

public final class CloudRestoreViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CloudRestoreViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CloudRestoreViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CloudRestoreViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CloudRestoreViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
