/*
 * Creates DataStoreSelfStudyPrefs objects for injection, holding only a provider of the
 * preferences DataStore and resolving it on each get().
 */
package com.valvonor.memorycard.core.data;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DataStoreSelfStudyPrefs_Factory implements Factory<DataStoreSelfStudyPrefs> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private DataStoreSelfStudyPrefs_Factory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public DataStoreSelfStudyPrefs get() {
    return newInstance(dataStoreProvider.get());
  }

  public static DataStoreSelfStudyPrefs_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new DataStoreSelfStudyPrefs_Factory(dataStoreProvider);
  }

  /**
   * Static path that bypasses the provider and can be used wherever a DataStore is already in
   * hand; get() routes through here, so both paths run the same constructor.
   */
  public static DataStoreSelfStudyPrefs newInstance(DataStore<Preferences> dataStore) {
    return new DataStoreSelfStudyPrefs(dataStore);
  }
}
