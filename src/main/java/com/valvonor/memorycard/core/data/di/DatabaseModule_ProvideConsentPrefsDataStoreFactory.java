/*
 * Supplies a preferences DataStore for consent settings, built by DatabaseModule.INSTANCE from an
 * Android Context taken from ctxProvider. get() resolves the Context on each call and passes it
 * through the static provide method, which checks the result for null.
 */
package com.valvonor.memorycard.core.data.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideConsentPrefsDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> ctxProvider;

  private DatabaseModule_ProvideConsentPrefsDataStoreFactory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // The Context is fetched from ctxProvider on every call and no DataStore is kept here, so
    // whether one instance is shared depends on the module method.
    return provideConsentPrefsDataStore(ctxProvider.get());
  }

  public static DatabaseModule_ProvideConsentPrefsDataStoreFactory create(
      Provider<Context> ctxProvider) {
    return new DatabaseModule_ProvideConsentPrefsDataStoreFactory(ctxProvider);
  }

  public static DataStore<Preferences> provideConsentPrefsDataStore(Context ctx) {
    // Three factories in this package return DataStore<Preferences>; this one differs only in
    // calling provideConsentPrefsDataStore, and a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideConsentPrefsDataStore(ctx));
  }
}
