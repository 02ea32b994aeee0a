/*
 * Builds DataStoreEntitlementPrefs from a DataStore<Preferences> supplied by a provider. create()
 * only records the provider; get() resolves it on each call and returns a new prefs object.
 */
package com.valvonor.memorycard.core.entitlement;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DataStoreEntitlementPrefs_Factory implements Factory<DataStoreEntitlementPrefs> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private DataStoreEntitlementPrefs_Factory(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public DataStoreEntitlementPrefs get() {
    return newInstance(dataStoreProvider.get());
  }

  public static DataStoreEntitlementPrefs_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new DataStoreEntitlementPrefs_Factory(dataStoreProvider);
  }

  /**
   * Whether several prefs objects share one DataStore depends on what the provider returns; this
   * method just passes it on.
   */
  public static DataStoreEntitlementPrefs newInstance(DataStore<Preferences> dataStore) {
    return new DataStoreEntitlementPrefs(dataStore);
  }
}
