/*
 * Wraps KeyModule's flag in a Boolean factory shared by all callers. InstanceHolder creates the
 * single instance lazily on the first create call.
 */
package com.valvonor.memorycard.feature.settings;

import dagger.internal.Factory;

public final class ManageSubjectsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Delegates to provide and boxes its true result.
    return provide();
  }

  public static ManageSubjectsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ManageSubjectsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ManageSubjectsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManageSubjectsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
