/*
 * Builds DataStoreConsentPrefs for Dagger from a DataStore<Preferences> supplied through a
 * provider. create wraps that provider once. Each later get() asks the provider for the store and
 * hands it to newInstance, which calls the constructor, so every call returns a new object.
 */
package com.valvonor.memorycard.core.data;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DataStoreConsentPrefs_Factory implements Factory<DataStoreConsentPrefs> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private DataStoreConsentPrefs_Factory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public DataStoreConsentPrefs get() {
    return newInstance(dataStoreProvider.get());
  }

  public static DataStoreConsentPrefs_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new DataStoreConsentPrefs_Factory(dataStoreProvider);
  }

  public static DataStoreConsentPrefs newInstance(DataStore<Preferences> dataStore) {
    return new DataStoreConsentPrefs(dataStore);
  }
}
