/*
 * Holds, for the key module's entry, the stats view model's class name as a string key, plus a
 * typed field.
 */
package com.valvonor.memorycard.feature.stats;

public final class StatsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.stats.StatsViewModel";

  static com.valvonor.memorycard.feature.stats.StatsViewModel keepFieldType;
}
