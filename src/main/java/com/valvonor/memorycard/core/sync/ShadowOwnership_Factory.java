/*
 * Supplies ShadowOwnership built around the one ShadowStore that its provider returns.
 */
package com.valvonor.memorycard.core.sync;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShadowOwnership_Factory implements Factory<ShadowOwnership> {
  private final Provider<ShadowStore> shadowProvider;

  private ShadowOwnership_Factory(Provider<ShadowStore> shadowProvider) {
    this.shadowProvider = shadowProvider;
  }

  @Override
  public ShadowOwnership get() {
    // Each call resolves the store and builds a new ShadowOwnership, and no instance is kept here.
    return newInstance(shadowProvider.get());
  }

  public static ShadowOwnership_Factory create(Provider<ShadowStore> shadowProvider) {
    return new ShadowOwnership_Factory(shadowProvider);
  }

  public static ShadowOwnership newInstance(ShadowStore shadow) {
    return new ShadowOwnership(shadow);
  }
}
