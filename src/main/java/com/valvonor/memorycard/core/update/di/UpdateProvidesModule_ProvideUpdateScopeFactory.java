/*
 * Supplies the update CoroutineScope from UpdateProvidesModule; the factory is stateless, so
 * create() always returns one shared instance.
 */
package com.valvonor.memorycard.core.update.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class UpdateProvidesModule_ProvideUpdateScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideUpdateScope();
  }

  public static UpdateProvidesModule_ProvideUpdateScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideUpdateScope() {
    // The module is reached through its INSTANCE field, and a null scope is rejected with
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(UpdateProvidesModule.INSTANCE.provideUpdateScope());
  }

  private static final class InstanceHolder {
    static final UpdateProvidesModule_ProvideUpdateScopeFactory INSTANCE = new UpdateProvidesModule_ProvideUpdateScopeFactory();
  }
}
