/*
 * Builds a session detail view model for Dagger from a stats repository provider and a
 * SavedStateHandle provider. get resolves both on every call and passes them to newInstance, which
 * calls the constructor. create is the only way to obtain the factory, because its constructor is
 * private.
 */
package com.valvonor.memorycard.feature.stats;

import androidx.lifecycle.SavedStateHandle;

import com.valvonor.memorycard.core.data.StatsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SessionDetailViewModel_Factory implements Factory<SessionDetailViewModel> {
  private final Provider<StatsRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private SessionDetailViewModel_Factory(Provider<StatsRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SessionDetailViewModel get() {
    // Each call builds a new view model with whichever repository and handle the providers return
    // at that moment.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static SessionDetailViewModel_Factory create(
      Provider<StatsRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SessionDetailViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model directly from a resolved repository and handle.
   */
  public static SessionDetailViewModel newInstance(StatsRepository repository,
      SavedStateHandle savedStateHandle) {
    return new SessionDetailViewModel(repository, savedStateHandle);
  }
}
