/*
 * Supplies FocusDateViewModel instances to Dagger; the factory holds no state and needs no
 * dependencies, so one shared instance serves all callers.
 */
package com.valvonor.memorycard;

import dagger.internal.Factory;

public final class FocusDateViewModel_Factory implements Factory<FocusDateViewModel> {
  @Override
  public FocusDateViewModel get() {
    return newInstance();
  }

  public static FocusDateViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FocusDateViewModel newInstance() {
    return new FocusDateViewModel();
  }

  /**
   * Lazy holder idiom: the single factory is built on the first create call and reused after.
   */
  private static final class InstanceHolder {
    static final FocusDateViewModel_Factory INSTANCE = new FocusDateViewModel_Factory();
  }
}
