/*
 * Builds SelfStudyPickerViewModel instances for dependency injection. The create method keeps a
 * repository provider and a prefs provider. Each get call reads both of them and passes the values
 * to newInstance, which invokes the constructor with the same argument order.
 */
package com.valvonor.memorycard.feature.selfstudy;

import com.valvonor.memorycard.core.data.SelfStudyPrefs;
import com.valvonor.memorycard.core.data.SelfStudyRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SelfStudyPickerViewModel_Factory implements Factory<SelfStudyPickerViewModel> {
  private final Provider<SelfStudyRepository> repositoryProvider;

  private final Provider<SelfStudyPrefs> prefsProvider;

  private SelfStudyPickerViewModel_Factory(Provider<SelfStudyRepository> repositoryProvider,
      Provider<SelfStudyPrefs> prefsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SelfStudyPickerViewModel get() {
    // Providers are read on each call rather than when the factory is made, so every get produces
    // a fresh view model.
    return newInstance(repositoryProvider.get(), prefsProvider.get());
  }

  public static SelfStudyPickerViewModel_Factory create(
      Provider<SelfStudyRepository> repositoryProvider, Provider<SelfStudyPrefs> prefsProvider) {
    return new SelfStudyPickerViewModel_Factory(repositoryProvider, prefsProvider);
  }

  public static SelfStudyPickerViewModel newInstance(SelfStudyRepository repository,
      SelfStudyPrefs prefs) {
    return new SelfStudyPickerViewModel(repository, prefs);
  }
}
