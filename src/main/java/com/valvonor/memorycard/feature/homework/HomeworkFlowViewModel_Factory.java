/*
 * Builds HomeworkFlowViewModel for Dagger from three providers: a HomeworkFlowRepository, a
 * TimeProvider and a SavedStateHandle. create stores the three providers. Each get reads one value
 * from each provider, in that order, and hands them to newInstance, which calls the constructor.
 * newInstance can also be called on its own with ready values.
 */
package com.valvonor.memorycard.feature.homework;

import androidx.lifecycle.SavedStateHandle;

import com.valvonor.memorycard.core.data.HomeworkFlowRepository;
import com.valvonor.memorycard.core.data.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeworkFlowViewModel_Factory implements Factory<HomeworkFlowViewModel> {
  private final Provider<HomeworkFlowRepository> repoProvider;

  private final Provider<TimeProvider> timeProvider;

  /**
   * This provider is read once per get call, so each ViewModel receives whatever handle the
   * provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private HomeworkFlowViewModel_Factory(Provider<HomeworkFlowRepository> repoProvider,
      Provider<TimeProvider> timeProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repoProvider = repoProvider;
    this.timeProvider = timeProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public HomeworkFlowViewModel get() {
    return newInstance(repoProvider.get(), timeProvider.get(), savedStateHandleProvider.get());
  }

  public static HomeworkFlowViewModel_Factory create(Provider<HomeworkFlowRepository> repoProvider,
      Provider<TimeProvider> timeProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new HomeworkFlowViewModel_Factory(repoProvider, timeProvider, savedStateHandleProvider);
  }

  /**
   * The argument order matches the constructor: repository first, then time source, then saved
   * state.
   */
  public static HomeworkFlowViewModel newInstance(HomeworkFlowRepository repo, TimeProvider time,
      SavedStateHandle handle) {
    return new HomeworkFlowViewModel(repo, time, handle);
  }
}
