/*
 * Supplies the preferences DataStore used for home settings, built by DatabaseModule.INSTANCE from
 * a Context drawn from ctxProvider. get() resolves the Context and calls the static provide
 * method, which checks the result for null before returning it.
 */
package com.valvonor.memorycard.core.data.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideHomePrefsDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> ctxProvider;

  private DatabaseModule_ProvideHomePrefsDataStoreFactory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // The Context is requested on every call and nothing is cached, so whether one DataStore is
    // shared depends on the module method.
    return provideHomePrefsDataStore(ctxProvider.get());
  }

  public static DatabaseModule_ProvideHomePrefsDataStoreFactory create(
      Provider<Context> ctxProvider) {
    return new DatabaseModule_ProvideHomePrefsDataStoreFactory(ctxProvider);
  }

  public static DataStore<Preferences> provideHomePrefsDataStore(Context ctx) {
    // This factory differs from the other DataStore<Preferences> factories only in calling
    // provideHomePrefsDataStore; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideHomePrefsDataStore(ctx));
  }
}
