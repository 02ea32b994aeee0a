package com.valvonor.memorycard.feature.settings;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Holds a reference to the view model type for the lazy class key.
  static SettingsViewModel keepFieldType;

  /**
   * Must match the view model's fully qualified name exactly, or the keyed lookup misses it.
   */
  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.settings.SettingsViewModel";
}
