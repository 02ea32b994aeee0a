/*
 * Supplies the key module's map entry as a Boolean that is always true. A single lazily created
 * shared instance serves every create call, and each get call delegates to the module's static
 * provide method.
 */
package com.valvonor.memorycard.feature.settings;

import dagger.internal.Factory;

public final class SyncSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SyncSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SyncSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SyncSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SyncSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
