/*
 * Supplies a Preferences DataStore for update state by passing a resolved Context to
 * UpdateProvidesModule.provideUpdatePrefsDataStore. It yields the same DataStore<Preferences> type
 * that DataStoreUpdatePrefs_Factory consumes, and each get() calls the module again because
 * nothing is cached here.
 */
package com.valvonor.memorycard.core.update.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UpdateProvidesModule_ProvideUpdatePrefsDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> ctxProvider;

  private UpdateProvidesModule_ProvideUpdatePrefsDataStoreFactory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideUpdatePrefsDataStore(ctxProvider.get());
  }

  public static UpdateProvidesModule_ProvideUpdatePrefsDataStoreFactory create(
      Provider<Context> ctxProvider) {
    return new UpdateProvidesModule_ProvideUpdatePrefsDataStoreFactory(ctxProvider);
  }

  public static DataStore<Preferences> provideUpdatePrefsDataStore(Context ctx) {
    // A null result from the module throws NullPointerException here instead of reaching the
    // consumer.
    return Preconditions.checkNotNullFromProvides(UpdateProvidesModule.INSTANCE.provideUpdatePrefsDataStore(ctx));
  }
}
