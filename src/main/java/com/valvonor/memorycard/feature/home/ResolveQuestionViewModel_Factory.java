/*
 * Builds ResolveQuestionViewModel instances for Dagger. The create method captures a
 * HomeRepository provider and a SavedStateHandle provider. Each get call resolves both and hands
 * them to newInstance, which calls the constructor directly.
 */
package com.valvonor.memorycard.feature.home;

import androidx.lifecycle.SavedStateHandle;

import com.valvonor.memorycard.core.data.HomeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ResolveQuestionViewModel_Factory implements Factory<ResolveQuestionViewModel> {
  private final Provider<HomeRepository> homeProvider;

  /**
   * This provider is resolved on every get. Each view model therefore receives the handle the
   * provider yields at creation time, not one held by this factory.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private ResolveQuestionViewModel_Factory(Provider<HomeRepository> homeProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.homeProvider = homeProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ResolveQuestionViewModel get() {
    // Resolves the repository before the saved-state handle. A failure in either aborts
    // construction, and a new view model is returned on each successful call.
    return newInstance(homeProvider.get(), savedStateHandleProvider.get());
  }

  public static ResolveQuestionViewModel_Factory create(Provider<HomeRepository> homeProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ResolveQuestionViewModel_Factory(homeProvider, savedStateHandleProvider);
  }

  public static ResolveQuestionViewModel newInstance(HomeRepository home,
      SavedStateHandle savedStateHandle) {
    return new ResolveQuestionViewModel(home, savedStateHandle);
  }
}
