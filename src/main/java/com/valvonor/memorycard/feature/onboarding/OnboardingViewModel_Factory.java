/*
 * Builds OnboardingViewModel instances for dependency injection. The create method only stores
 * three providers. Each get call then pulls a value from every provider, in constructor order, and
 * hands them to newInstance, which calls the constructor directly.
 */
package com.valvonor.memorycard.feature.onboarding;

import com.valvonor.memorycard.core.auth.AuthRepository;
import com.valvonor.memorycard.core.data.StudentRepository;
import com.valvonor.memorycard.core.sync.SyncPrefs;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<StudentRepository> repositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SyncPrefs> syncPrefsProvider;

  private OnboardingViewModel_Factory(Provider<StudentRepository> repositoryProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<SyncPrefs> syncPrefsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.syncPrefsProvider = syncPrefsProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // The providers are read on every call, not when the factory is made, so each get builds a new
    // view model from whatever instances the providers return at that moment.
    return newInstance(repositoryProvider.get(), authRepositoryProvider.get(), syncPrefsProvider.get());
  }

  public static OnboardingViewModel_Factory create(
      Provider<StudentRepository> repositoryProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<SyncPrefs> syncPrefsProvider) {
    return new OnboardingViewModel_Factory(repositoryProvider, authRepositoryProvider, syncPrefsProvider);
  }

  /**
   * This is static, so code that already holds the three dependencies can build the view model
   * without going through a factory.
   */
  public static OnboardingViewModel newInstance(StudentRepository repository,
      AuthRepository authRepository, SyncPrefs syncPrefs) {
    return new OnboardingViewModel(repository, authRepository, syncPrefs);
  }
}
