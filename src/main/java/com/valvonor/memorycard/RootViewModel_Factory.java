/*
 * Builds RootViewModel instances for Dagger from eight dependency providers. create only stores
 * the providers and does not resolve them. Each get call asks every provider for a value, in
 * constructor-argument order, and hands the results to newInstance, which calls the RootViewModel
 * constructor directly. Because the factory holds providers rather than values, each get call
 * yields a new view model. Whether the underlying repositories and preference stores are shared
 * between those view models depends on how their providers are scoped elsewhere.
 */
package com.valvonor.memorycard;

import com.valvonor.memorycard.core.auth.AuthRepository;
import com.valvonor.memorycard.core.data.ConsentPrefs;
import com.valvonor.memorycard.core.data.ImportedMarkdownBackfillGate;
import com.valvonor.memorycard.core.data.RecycleBinRepository;
import com.valvonor.memorycard.core.data.SettingsRepository;
import com.valvonor.memorycard.core.data.StudentRepository;
import com.valvonor.memorycard.core.data.TimeProvider;
import com.valvonor.memorycard.core.sync.SyncPrefs;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RootViewModel_Factory implements Factory<RootViewModel> {
  // The providers stay unresolved until get runs, so building this factory constructs no
  // repository, clock or preference store.
  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<RecycleBinRepository> recycleBinRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<ImportedMarkdownBackfillGate> importedMarkdownBackfillGateProvider;

  private final Provider<SyncPrefs> syncPrefsProvider;

  private final Provider<ConsentPrefs> consentPrefsProvider;

  // Private, so instances come only from create.
  private RootViewModel_Factory(Provider<StudentRepository> studentRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RecycleBinRepository> recycleBinRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<TimeProvider> timeProvider,
      Provider<ImportedMarkdownBackfillGate> importedMarkdownBackfillGateProvider,
      Provider<SyncPrefs> syncPrefsProvider, Provider<ConsentPrefs> consentPrefsProvider) {
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.recycleBinRepositoryProvider = recycleBinRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.timeProvider = timeProvider;
    this.importedMarkdownBackfillGateProvider = importedMarkdownBackfillGateProvider;
    this.syncPrefsProvider = syncPrefsProvider;
    this.consentPrefsProvider = consentPrefsProvider;
  }

  @Override
  public RootViewModel get() {
    // Resolves all eight providers left to right on every call and caches nothing, so two calls
    // give two distinct RootViewModel objects. A failure in any provider stops construction before
    // the view model exists.
    return newInstance(studentRepositoryProvider.get(), settingsRepositoryProvider.get(), recycleBinRepositoryProvider.get(), authRepositoryProvider.get(), timeProvider.get(), importedMarkdownBackfillGateProvider.get(), syncPrefsProvider.get(), consentPrefsProvider.get());
  }

  // Returns a new factory on every call and invokes none of the providers, so building the
  // dependencies is deferred until get.
  public static RootViewModel_Factory create(
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RecycleBinRepository> recycleBinRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<TimeProvider> timeProvider,
      Provider<ImportedMarkdownBackfillGate> importedMarkdownBackfillGateProvider,
      Provider<SyncPrefs> syncPrefsProvider, Provider<ConsentPrefs> consentPrefsProvider) {
    return new RootViewModel_Factory(studentRepositoryProvider, settingsRepositoryProvider, recycleBinRepositoryProvider, authRepositoryProvider, timeProvider, importedMarkdownBackfillGateProvider, syncPrefsProvider, consentPrefsProvider);
  }

  // Static path that skips providers entirely. Callers that already hold the eight dependencies
  // can build the view model with the same argument order that get uses.
  public static RootViewModel newInstance(StudentRepository studentRepository,
      SettingsRepository settingsRepository, RecycleBinRepository recycleBinRepository,
      AuthRepository authRepository, TimeProvider timeProvider,
      ImportedMarkdownBackfillGate importedMarkdownBackfillGate, SyncPrefs syncPrefs,
      ConsentPrefs consentPrefs) {
    return new RootViewModel(studentRepository, settingsRepository, recycleBinRepository, authRepository, timeProvider, importedMarkdownBackfillGate, syncPrefs, consentPrefs);
  }
}
