/*
 * Supplies DataStoreHomePrefs instances from an injected DataStore<Preferences> provider,
 * following the same create-then-get pattern as the other preference factories in this package.
 */
package com.valvonor.memorycard.core.data;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DataStoreHomePrefs_Factory implements Factory<DataStoreHomePrefs> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private DataStoreHomePrefs_Factory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public DataStoreHomePrefs get() {
    // The store is fetched from the provider when get() runs, not when the factory is built, so
    // the provider's own scoping decides whether several prefs objects share one store.
    return newInstance(dataStoreProvider.get());
  }

  public static DataStoreHomePrefs_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new DataStoreHomePrefs_Factory(dataStoreProvider);
  }

  public static DataStoreHomePrefs newInstance(DataStore<Preferences> dataStore) {
    return new DataStoreHomePrefs(dataStore);
  }
}
