/*
 * Builds SelfStudyDeckViewModel instances for dependency injection. The create method stores a
 * repository provider and a SavedStateHandle provider. Each get call reads both providers and
 * passes the values to newInstance, which calls the constructor in the same argument order.
 */
package com.valvonor.memorycard.feature.selfstudy;

import androidx.lifecycle.SavedStateHandle;

import com.valvonor.memorycard.core.data.SelfStudyRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SelfStudyDeckViewModel_Factory implements Factory<SelfStudyDeckViewModel> {
  private final Provider<SelfStudyRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private SelfStudyDeckViewModel_Factory(Provider<SelfStudyRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SelfStudyDeckViewModel get() {
    // Both providers are read on every call, so each new view model receives the SavedStateHandle
    // that the provider returns at that moment, rather than one captured when the factory was
    // made.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static SelfStudyDeckViewModel_Factory create(
      Provider<SelfStudyRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SelfStudyDeckViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  public static SelfStudyDeckViewModel newInstance(SelfStudyRepository repository,
      SavedStateHandle savedStateHandle) {
    return new SelfStudyDeckViewModel(repository, savedStateHandle);
  }
}
