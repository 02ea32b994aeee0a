/*
 * Creates ManageSubjectsViewModel from a SubjectRepository supplier. create stores the supplier,
 * and get fetches a repository from it on each call and passes it to newInstance, which runs the
 * constructor directly.
 */
package com.valvonor.memorycard.feature.settings;

import com.valvonor.memorycard.core.data.SubjectRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ManageSubjectsViewModel_Factory implements Factory<ManageSubjectsViewModel> {
  private final Provider<SubjectRepository> repoProvider;

  private ManageSubjectsViewModel_Factory(Provider<SubjectRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ManageSubjectsViewModel get() {
    // Every call yields a new view model.
    return newInstance(repoProvider.get());
  }

  public static ManageSubjectsViewModel_Factory create(Provider<SubjectRepository> repoProvider) {
    return new ManageSubjectsViewModel_Factory(repoProvider);
  }

  public static ManageSubjectsViewModel newInstance(SubjectRepository repo) {
    return new ManageSubjectsViewModel(repo);
  }
}
