/*
 * Builds ImportEntryViewModel instances for Dagger, passing an EntitlementGate taken from the held
 * provider into the constructor; unlike a no-argument factory, create makes a new factory for each
 * provider given.
 */
package com.valvonor.memorycard;

import com.valvonor.memorycard.core.data.EntitlementGate;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ImportEntryViewModel_Factory implements Factory<ImportEntryViewModel> {
  private final Provider<EntitlementGate> entitlementProvider;

  private ImportEntryViewModel_Factory(Provider<EntitlementGate> entitlementProvider) {
    this.entitlementProvider = entitlementProvider;
  }

  @Override
  public ImportEntryViewModel get() {
    // The gate is fetched on each call, so whether view models share one gate depends on the
    // provider's scoping.
    return newInstance(entitlementProvider.get());
  }

  public static ImportEntryViewModel_Factory create(Provider<EntitlementGate> entitlementProvider) {
    return new ImportEntryViewModel_Factory(entitlementProvider);
  }

  public static ImportEntryViewModel newInstance(EntitlementGate entitlementGate) {
    return new ImportEntryViewModel(entitlementGate);
  }
}
