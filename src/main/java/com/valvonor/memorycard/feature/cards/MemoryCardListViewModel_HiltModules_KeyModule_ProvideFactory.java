/*
 * Supplies the true value that MemoryCardListViewModel_HiltModules.KeyModule contributes. get
 * boxes the result of provide, which delegates to KeyModule.provide. create returns one shared
 * instance held in a lazily initialised holder class.
 */
package com.valvonor.memorycard.feature.cards;

import dagger.internal.Factory;

public final class MemoryCardListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MemoryCardListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MemoryCardListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MemoryCardListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MemoryCardListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
