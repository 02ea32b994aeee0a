/*
 * Builds ImportGroupsViewModel instances for Dagger. create stores the two providers, and each get
 * call pulls an ImportRepository and an EntitlementGate from them. It passes both to newInstance,
 * which calls the constructor. newInstance can also be called directly with ready instances,
 * skipping the providers.
 */
package com.valvonor.memorycard.feature.importcards;

import com.valvonor.memorycard.core.data.EntitlementGate;
import com.valvonor.memorycard.core.data.ImportRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ImportGroupsViewModel_Factory implements Factory<ImportGroupsViewModel> {
  private final Provider<ImportRepository> importRepoProvider;

  private final Provider<EntitlementGate> entitlementProvider;

  private ImportGroupsViewModel_Factory(Provider<ImportRepository> importRepoProvider,
      Provider<EntitlementGate> entitlementProvider) {
    this.importRepoProvider = importRepoProvider;
    this.entitlementProvider = entitlementProvider;
  }

  @Override
  public ImportGroupsViewModel get() {
    // Providers are resolved on every get, not when the factory is built, so whether the
    // repository and gate are shared between view models depends on how the providers passed to
    // create are scoped.
    return newInstance(importRepoProvider.get(), entitlementProvider.get());
  }

  public static ImportGroupsViewModel_Factory create(
      Provider<ImportRepository> importRepoProvider,
      Provider<EntitlementGate> entitlementProvider) {
    return new ImportGroupsViewModel_Factory(importRepoProvider, entitlementProvider);
  }

  public static ImportGroupsViewModel newInstance(ImportRepository importRepo,
      EntitlementGate entitlement) {
    return new ImportGroupsViewModel(importRepo, entitlement);
  }
}
