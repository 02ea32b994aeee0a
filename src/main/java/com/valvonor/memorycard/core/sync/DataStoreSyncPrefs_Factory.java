/*
 * Creates DataStoreSyncPrefs by taking a Preferences DataStore from its provider and passing it to
 * the constructor.
 */
package com.valvonor.memorycard.core.sync;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DataStoreSyncPrefs_Factory implements Factory<DataStoreSyncPrefs> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private DataStoreSyncPrefs_Factory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public DataStoreSyncPrefs get() {
    // The DataStore is fetched again on each call, and each call builds a separate
    // DataStoreSyncPrefs around it.
    return newInstance(dataStoreProvider.get());
  }

  public static DataStoreSyncPrefs_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new DataStoreSyncPrefs_Factory(dataStoreProvider);
  }

  public static DataStoreSyncPrefs newInstance(DataStore<Preferences> dataStore) {
    return new DataStoreSyncPrefs(dataStore);
  }
}
