/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean, and get returns that value. The create
 * method always returns one shared instance from a nested holder class, which is first initialized
 * when create is called.
 */
package com.valvonor.memorycard.feature.selfstudy;

import dagger.internal.Factory;

public final class SelfStudyPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SelfStudyPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SelfStudyPickerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SelfStudyPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelfStudyPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
