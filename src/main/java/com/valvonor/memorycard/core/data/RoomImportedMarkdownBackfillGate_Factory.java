/*
 * Produces RoomImportedMarkdownBackfillGate from providers of the database and TimeProvider. Each
 * get() resolves both and constructs a new gate.
 */
package com.valvonor.memorycard.core.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoomImportedMarkdownBackfillGate_Factory implements Factory<RoomImportedMarkdownBackfillGate> {
  private final Provider<ValvonorDatabase> dbProvider;

  private final Provider<TimeProvider> timeProvider;

  private RoomImportedMarkdownBackfillGate_Factory(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider) {
    this.dbProvider = dbProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public RoomImportedMarkdownBackfillGate get() {
    // Nothing is stored between calls, so two get() calls yield two gates unless the component
    // scopes this binding.
    return newInstance(dbProvider.get(), timeProvider.get());
  }

  public static RoomImportedMarkdownBackfillGate_Factory create(Provider<ValvonorDatabase> dbProvider,
      Provider<TimeProvider> timeProvider) {
    return new RoomImportedMarkdownBackfillGate_Factory(dbProvider, timeProvider);
  }

  public static RoomImportedMarkdownBackfillGate newInstance(ValvonorDatabase db, TimeProvider time) {
    return new RoomImportedMarkdownBackfillGate(db, time);
  }
}
