/*
 * Builds LeechViewModel instances for Dagger. create stores the LeechRepository provider, and each
 * get call resolves it and passes the result to newInstance, which calls the constructor.
 */
package com.valvonor.memorycard.feature.leech;

import com.valvonor.memorycard.core.data.LeechRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LeechViewModel_Factory implements Factory<LeechViewModel> {
  private final Provider<LeechRepository> repositoryProvider;

  private LeechViewModel_Factory(Provider<LeechRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LeechViewModel get() {
    // A new view model is built on every get; whether they share one repository depends on the
    // scope of the provider given to create.
    return newInstance(repositoryProvider.get());
  }

  public static LeechViewModel_Factory create(Provider<LeechRepository> repositoryProvider) {
    return new LeechViewModel_Factory(repositoryProvider);
  }

  public static LeechViewModel newInstance(LeechRepository repository) {
    return new LeechViewModel(repository);
  }
}
