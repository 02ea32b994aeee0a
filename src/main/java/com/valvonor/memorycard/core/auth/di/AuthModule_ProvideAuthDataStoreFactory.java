/*
 * Supplies the Preferences DataStore that AuthModule builds from an Android Context. The Context
 * comes from its provider, and a null result from the module method is rejected.
 */
package com.valvonor.memorycard.core.auth.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthModule_ProvideAuthDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> ctxProvider;

  private AuthModule_ProvideAuthDataStoreFactory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // Fetches the Context and invokes the module method on every call. Whether only one DataStore
    // exists depends on how this binding is scoped elsewhere.
    return provideAuthDataStore(ctxProvider.get());
  }

  public static AuthModule_ProvideAuthDataStoreFactory create(Provider<Context> ctxProvider) {
    return new AuthModule_ProvideAuthDataStoreFactory(ctxProvider);
  }

  public static DataStore<Preferences> provideAuthDataStore(Context ctx) {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideAuthDataStore(ctx));
  }
}
