/*
 * Supplies the preferences DataStore for self-study settings, built by DatabaseModule.INSTANCE
 * from a Context taken from ctxProvider. get() resolves the Context on each call and runs the
 * static provide method, which checks the result for null.
 */
package com.valvonor.memorycard.core.data.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideSelfStudyPrefsDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> ctxProvider;

  private DatabaseModule_ProvideSelfStudyPrefsDataStoreFactory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // The Context is requested on each call, and whether the same DataStore comes back each time
    // depends on the module method.
    return provideSelfStudyPrefsDataStore(ctxProvider.get());
  }

  public static DatabaseModule_ProvideSelfStudyPrefsDataStoreFactory create(
      Provider<Context> ctxProvider) {
    return new DatabaseModule_ProvideSelfStudyPrefsDataStoreFactory(ctxProvider);
  }

  public static DataStore<Preferences> provideSelfStudyPrefsDataStore(Context ctx) {
    // The result has the same type as the other preference DataStore factories; only the call to
    // provideSelfStudyPrefsDataStore sets this one apart, and a null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSelfStudyPrefsDataStore(ctx));
  }
}
