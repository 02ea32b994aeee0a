/*
 * Supplies ShadowDiffPushBacklogProbe from a ShadowStore and a ShadowOwnership: get() resolves
 * both and newInstance() passes them to the constructor.
 */
package com.valvonor.memorycard.core.sync;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShadowDiffPushBacklogProbe_Factory implements Factory<ShadowDiffPushBacklogProbe> {
  private final Provider<ShadowStore> shadowProvider;

  private final Provider<ShadowOwnership> ownershipProvider;

  private ShadowDiffPushBacklogProbe_Factory(Provider<ShadowStore> shadowProvider,
      Provider<ShadowOwnership> ownershipProvider) {
    this.shadowProvider = shadowProvider;
    this.ownershipProvider = ownershipProvider;
  }

  @Override
  public ShadowDiffPushBacklogProbe get() {
    // The shadow goes first and the ownership second. The two types differ, so swapping them fails
    // to compile, and each call builds a new probe.
    return newInstance(shadowProvider.get(), ownershipProvider.get());
  }

  public static ShadowDiffPushBacklogProbe_Factory create(Provider<ShadowStore> shadowProvider,
      Provider<ShadowOwnership> ownershipProvider) {
    return new ShadowDiffPushBacklogProbe_Factory(shadowProvider, ownershipProvider);
  }

  public static ShadowDiffPushBacklogProbe newInstance(ShadowStore shadow,
      ShadowOwnership ownership) {
    return new ShadowDiffPushBacklogProbe(shadow, ownership);
  }
}
