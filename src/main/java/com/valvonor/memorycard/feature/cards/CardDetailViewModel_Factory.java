/*
 * Builds CardDetailViewModel instances for dependency injection. create wraps a repository
 * provider and a SavedStateHandle provider. Each get call resolves both providers and hands the
 * results to newInstance, which calls the constructor.
 */
package com.valvonor.memorycard.feature.cards;

import androidx.lifecycle.SavedStateHandle;

import com.valvonor.memorycard.core.data.MemoryCardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CardDetailViewModel_Factory implements Factory<CardDetailViewModel> {
  private final Provider<MemoryCardRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private CardDetailViewModel_Factory(Provider<MemoryCardRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public CardDetailViewModel get() {
    // Both providers are resolved on every call, so each get builds a new view model from whatever
    // instances the providers return at that moment.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static CardDetailViewModel_Factory create(
      Provider<MemoryCardRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CardDetailViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  public static CardDetailViewModel newInstance(MemoryCardRepository repository,
      SavedStateHandle savedStateHandle) {
    return new CardDetailViewModel(repository, savedStateHandle);
  }
}
