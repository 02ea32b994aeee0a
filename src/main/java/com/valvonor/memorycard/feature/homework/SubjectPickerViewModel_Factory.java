/*
 * Builds SubjectPickerViewModel for Dagger from one HomeworkFlowRepository provider. create wraps
 * the provider, and each get call reads the repository and passes it to newInstance, which calls
 * the constructor.
 */
package com.valvonor.memorycard.feature.homework;

import com.valvonor.memorycard.core.data.HomeworkFlowRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SubjectPickerViewModel_Factory implements Factory<SubjectPickerViewModel> {
  private final Provider<HomeworkFlowRepository> repoProvider;

  private SubjectPickerViewModel_Factory(Provider<HomeworkFlowRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SubjectPickerViewModel get() {
    // The provider is read on every call, so each new ViewModel gets whatever repository instance
    // the graph hands out at that time.
    return newInstance(repoProvider.get());
  }

  public static SubjectPickerViewModel_Factory create(Provider<HomeworkFlowRepository> repoProvider) {
    return new SubjectPickerViewModel_Factory(repoProvider);
  }

  public static SubjectPickerViewModel newInstance(HomeworkFlowRepository repo) {
    return new SubjectPickerViewModel(repo);
  }
}
