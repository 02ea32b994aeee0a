/*
 * Holds the mastery view model's fully qualified class name as a string map key, plus a field
 * typed as that class.
 */
package com.valvonor.memorycard.feature.stats;

public final class MasteryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.stats.MasteryViewModel";

  static com.valvonor.memorycard.feature.stats.MasteryViewModel keepFieldType;
}
