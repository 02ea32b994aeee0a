/*
 * Holds the settings view model's fully qualified class name as a string key, plus a field typed
 * as that class.
 */
package com.valvonor.memorycard.feature.settings;

public final class SyncSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.settings.SyncSettingsViewModel";

  static com.valvonor.memorycard.feature.settings.SyncSettingsViewModel keepFieldType;
}
