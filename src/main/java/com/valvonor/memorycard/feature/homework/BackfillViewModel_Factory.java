/*
 * Builds BackfillViewModel instances for Dagger from two providers. create stores a
 * ManualEntryRepository provider and a SubjectRepository provider. Each get call reads one value
 * from each provider and passes both to newInstance, which calls the constructor. newInstance can
 * also be called directly with instances already in hand, without going through the providers.
 */
package com.valvonor.memorycard.feature.homework;

import com.valvonor.memorycard.core.data.ManualEntryRepository;
import com.valvonor.memorycard.core.data.SubjectRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BackfillViewModel_Factory implements Factory<BackfillViewModel> {
  private final Provider<ManualEntryRepository> manualProvider;

  private final Provider<SubjectRepository> subjectsProvider;

  private BackfillViewModel_Factory(Provider<ManualEntryRepository> manualProvider,
      Provider<SubjectRepository> subjectsProvider) {
    this.manualProvider = manualProvider;
    this.subjectsProvider = subjectsProvider;
  }

  @Override
  public BackfillViewModel get() {
    // The providers are read again on every call, so whether two ViewModels share a repository
    // depends on how that repository is scoped in the graph.
    return newInstance(manualProvider.get(), subjectsProvider.get());
  }

  public static BackfillViewModel_Factory create(
      Provider<ManualEntryRepository> manualProvider,
      Provider<SubjectRepository> subjectsProvider) {
    return new BackfillViewModel_Factory(manualProvider, subjectsProvider);
  }

  public static BackfillViewModel newInstance(ManualEntryRepository manual,
      SubjectRepository subjects) {
    return new BackfillViewModel(manual, subjects);
  }
}
