/*
 * Creates MemoryCardListViewModel instances for injection from three providers: a card repository,
 * an entitlement gate and a self-study handoff. create stores the providers and get resolves them.
 * newInstance then passes the three values to the constructor in that same order.
 */
package com.valvonor.memorycard.feature.cards;

import com.valvonor.memorycard.core.data.EntitlementGate;
import com.valvonor.memorycard.core.data.MemoryCardRepository;
import com.valvonor.memorycard.core.data.SelfStudyHandoff;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MemoryCardListViewModel_Factory implements Factory<MemoryCardListViewModel> {
  private final Provider<MemoryCardRepository> repositoryProvider;

  private final Provider<EntitlementGate> entitlementProvider;

  private final Provider<SelfStudyHandoff> handoffProvider;

  private MemoryCardListViewModel_Factory(Provider<MemoryCardRepository> repositoryProvider,
      Provider<EntitlementGate> entitlementProvider, Provider<SelfStudyHandoff> handoffProvider) {
    this.repositoryProvider = repositoryProvider;
    this.entitlementProvider = entitlementProvider;
    this.handoffProvider = handoffProvider;
  }

  @Override
  public MemoryCardListViewModel get() {
    // Each get call resolves all three providers again. Whether the repository, gate or handoff
    // objects are shared between view models depends on how those providers are bound, not on this
    // factory.
    return newInstance(repositoryProvider.get(), entitlementProvider.get(), handoffProvider.get());
  }

  public static MemoryCardListViewModel_Factory create(
      Provider<MemoryCardRepository> repositoryProvider,
      Provider<EntitlementGate> entitlementProvider, Provider<SelfStudyHandoff> handoffProvider) {
    return new MemoryCardListViewModel_Factory(repositoryProvider, entitlementProvider, handoffProvider);
  }

  public static MemoryCardListViewModel newInstance(MemoryCardRepository repository,
      EntitlementGate entitlement, SelfStudyHandoff handoff) {
    return new MemoryCardListViewModel(repository, entitlement, handoff);
  }
}
