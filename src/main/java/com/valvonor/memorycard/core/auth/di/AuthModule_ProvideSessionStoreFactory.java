/*
 * Builds the SessionStore from a Preferences DataStore and a TokenCipher. Both providers are
 * resolved on each get call and passed to AuthModule's provideSessionStore. AuthModule also
 * supplies both inputs: the DataStore from a Context and the TokenCipher with no arguments.
 */
package com.valvonor.memorycard.core.auth.di;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.valvonor.memorycard.core.auth.SessionStore;
import com.valvonor.memorycard.core.auth.TokenCipher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthModule_ProvideSessionStoreFactory implements Factory<SessionStore> {
  private final Provider<DataStore<Preferences>> dsProvider;

  private final Provider<TokenCipher> cipherProvider;

  private AuthModule_ProvideSessionStoreFactory(Provider<DataStore<Preferences>> dsProvider,
      Provider<TokenCipher> cipherProvider) {
    this.dsProvider = dsProvider;
    this.cipherProvider = cipherProvider;
  }

  @Override
  public SessionStore get() {
    // Resolves the DataStore before the cipher on each call. The module result is checked for
    // null, so a missing store surfaces as a NullPointerException during injection.
    return provideSessionStore(dsProvider.get(), cipherProvider.get());
  }

  public static AuthModule_ProvideSessionStoreFactory create(
      Provider<DataStore<Preferences>> dsProvider, Provider<TokenCipher> cipherProvider) {
    return new AuthModule_ProvideSessionStoreFactory(dsProvider, cipherProvider);
  }

  public static SessionStore provideSessionStore(DataStore<Preferences> ds, TokenCipher cipher) {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideSessionStore(ds, cipher));
  }
}
