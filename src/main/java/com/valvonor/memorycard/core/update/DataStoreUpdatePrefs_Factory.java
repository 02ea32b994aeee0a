/*
 * Builds DataStoreUpdatePrefs for Dagger by resolving a Preferences DataStore from the provider
 * and passing it to the constructor through newInstance.
 */
package com.valvonor.memorycard.core.update;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DataStoreUpdatePrefs_Factory implements Factory<DataStoreUpdatePrefs> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private DataStoreUpdatePrefs_Factory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public DataStoreUpdatePrefs get() {
    return newInstance(dataStoreProvider.get());
  }

  public static DataStoreUpdatePrefs_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new DataStoreUpdatePrefs_Factory(dataStoreProvider);
  }

  /**
   * Callable directly with an already resolved store, which bypasses the provider; get() is this
   * call plus one provider lookup.
   */
  public static DataStoreUpdatePrefs newInstance(DataStore<Preferences> dataStore) {
    return new DataStoreUpdatePrefs(dataStore);
  }
}
