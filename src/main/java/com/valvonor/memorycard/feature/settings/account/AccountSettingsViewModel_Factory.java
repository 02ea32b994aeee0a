/*
 * Builds an account settings view model for Dagger from six providers that each factory instance
 * holds. create stores the providers, and get asks each one for a value in constructor order. get
 * then passes those values to newInstance, which calls the view model constructor directly.
 * newInstance can also be called on its own with dependencies that are already resolved, bypassing
 * the providers entirely.
 */
package com.valvonor.memorycard.feature.settings.account;

import com.valvonor.memorycard.core.auth.AuthRepository;
import com.valvonor.memorycard.core.auth.WeChatAvailability;
import com.valvonor.memorycard.core.data.AccountEraser;
import com.valvonor.memorycard.core.data.ConsentPrefs;
import com.valvonor.memorycard.core.sync.SyncPrefs;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountSettingsViewModel_Factory implements Factory<AccountSettingsViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AccountEraser> eraserProvider;

  private final Provider<SyncPrefs> syncPrefsProvider;

  private final Provider<ConsentPrefs> consentPrefsProvider;

  /**
   * Supplies the cleaner that newInstance receives as its diagnosticsCleaner argument and passes
   * to the constructor in fifth place.
   */
  private final Provider<DiagnosticsResidueCleaner> diagnosticsProvider;

  private final Provider<WeChatAvailability> weChatAvailabilityProvider;

  private AccountSettingsViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<AccountEraser> eraserProvider, Provider<SyncPrefs> syncPrefsProvider,
      Provider<ConsentPrefs> consentPrefsProvider,
      Provider<DiagnosticsResidueCleaner> diagnosticsProvider,
      Provider<WeChatAvailability> weChatAvailabilityProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.eraserProvider = eraserProvider;
    this.syncPrefsProvider = syncPrefsProvider;
    this.consentPrefsProvider = consentPrefsProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.weChatAvailabilityProvider = weChatAvailabilityProvider;
  }

  /**
   * Resolves all six dependencies on every call rather than when the factory is built, so each
   * call builds a new view model from whatever the providers return at that moment.
   */
  @Override
  public AccountSettingsViewModel get() {
    return newInstance(authRepositoryProvider.get(), eraserProvider.get(), syncPrefsProvider.get(), consentPrefsProvider.get(), diagnosticsProvider.get(), weChatAvailabilityProvider.get());
  }

  /**
   * Only way to obtain a factory, because the constructor is private; it just stores the six
   * providers and resolves none of them.
   */
  public static AccountSettingsViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider, Provider<AccountEraser> eraserProvider,
      Provider<SyncPrefs> syncPrefsProvider, Provider<ConsentPrefs> consentPrefsProvider,
      Provider<DiagnosticsResidueCleaner> diagnosticsProvider,
      Provider<WeChatAvailability> weChatAvailabilityProvider) {
    return new AccountSettingsViewModel_Factory(authRepositoryProvider, eraserProvider, syncPrefsProvider, consentPrefsProvider, diagnosticsProvider, weChatAvailabilityProvider);
  }

  /**
   * Builds the view model straight from values the caller has already resolved, with no provider
   * lookups.
   */
  public static AccountSettingsViewModel newInstance(AuthRepository authRepository,
      AccountEraser eraser, SyncPrefs syncPrefs, ConsentPrefs consentPrefs,
      DiagnosticsResidueCleaner diagnosticsCleaner,
      WeChatAvailability weChatAvailability) {
    return new AccountSettingsViewModel(authRepository, eraser, syncPrefs, consentPrefs, diagnosticsCleaner, weChatAvailability);
  }
}
