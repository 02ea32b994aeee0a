/*
 * Exposes KeyModule's boolean map value through a Dagger Factory, and get forwards to provide. The
 * create method always returns one shared instance that sits in a nested holder class, so the
 * instance is built only when create is first called.
 */
package com.valvonor.memorycard.feature.review;

import dagger.internal.Factory;

public final class ReviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReviewViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ReviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
