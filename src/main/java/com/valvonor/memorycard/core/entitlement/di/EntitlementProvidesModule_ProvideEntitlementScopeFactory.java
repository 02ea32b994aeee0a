/*
 * Supplies the entitlement CoroutineScope by calling the module singleton with no inputs, so the
 * factory itself needs no state and is shared as a single instance.
 */
package com.valvonor.memorycard.core.entitlement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class EntitlementProvidesModule_ProvideEntitlementScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideEntitlementScope();
  }

  public static EntitlementProvidesModule_ProvideEntitlementScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideEntitlementScope() {
    // A null result from the module method raises NullPointerException here instead of being
    // handed on.
    return Preconditions.checkNotNullFromProvides(EntitlementProvidesModule.INSTANCE.provideEntitlementScope());
  }

  /**
   * The holder class creates the single factory instance only when create() first touches it, and
   * JVM class initialization runs that step once.
   */
  private static final class InstanceHolder {
    static final EntitlementProvidesModule_ProvideEntitlementScopeFactory INSTANCE = new EntitlementProvidesModule_ProvideEntitlementScopeFactory();
  }
}
