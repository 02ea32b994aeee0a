/*
 * Supplies the entitlement Preferences DataStore: get() takes a Context from its provider and
 * passes it to the static provide method, which calls the module singleton and rejects a null
 * result.
 */
package com.valvonor.memorycard.core.entitlement.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EntitlementProvidesModule_ProvideEntitlementPrefsDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  private EntitlementProvidesModule_ProvideEntitlementPrefsDataStoreFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // Each call resolves the Context again and calls the module method again, because this factory
    // caches nothing itself.
    return provideEntitlementPrefsDataStore(contextProvider.get());
  }

  public static EntitlementProvidesModule_ProvideEntitlementPrefsDataStoreFactory create(
      Provider<Context> contextProvider) {
    return new EntitlementProvidesModule_ProvideEntitlementPrefsDataStoreFactory(contextProvider);
  }

  public static DataStore<Preferences> provideEntitlementPrefsDataStore(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null store.
    return Preconditions.checkNotNullFromProvides(EntitlementProvidesModule.INSTANCE.provideEntitlementPrefsDataStore(context));
  }
}
