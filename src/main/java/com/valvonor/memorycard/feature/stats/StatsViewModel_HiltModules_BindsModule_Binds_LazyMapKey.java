/*
 * Holds the stats view model's fully qualified class name as a string map key, plus a field typed
 * as that class.
 */
package com.valvonor.memorycard.feature.stats;

public final class StatsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.stats.StatsViewModel";

  static com.valvonor.memorycard.feature.stats.StatsViewModel keepFieldType;
}
