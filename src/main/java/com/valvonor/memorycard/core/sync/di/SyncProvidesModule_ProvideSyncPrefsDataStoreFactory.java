/*
 * Supplies a Preferences DataStore for sync to Dagger by resolving a Context and passing it to
 * SyncProvidesModule.provideSyncPrefsDataStore.
 */
package com.valvonor.memorycard.core.sync.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SyncProvidesModule_ProvideSyncPrefsDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> ctxProvider;

  private SyncProvidesModule_ProvideSyncPrefsDataStoreFactory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // Nothing is cached in this class, so each call resolves the Context and invokes the module
    // again.
    return provideSyncPrefsDataStore(ctxProvider.get());
  }

  public static SyncProvidesModule_ProvideSyncPrefsDataStoreFactory create(
      Provider<Context> ctxProvider) {
    return new SyncProvidesModule_ProvideSyncPrefsDataStoreFactory(ctxProvider);
  }

  public static DataStore<Preferences> provideSyncPrefsDataStore(Context ctx) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null store.
    return Preconditions.checkNotNullFromProvides(SyncProvidesModule.INSTANCE.provideSyncPrefsDataStore(ctx));
  }
}
