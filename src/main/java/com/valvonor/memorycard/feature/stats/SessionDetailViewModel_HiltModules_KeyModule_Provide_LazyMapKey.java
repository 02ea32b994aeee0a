/*
 * Holds the session detail view model's fully qualified class name as the string key of the key
 * module entry, plus a typed field.
 */
package com.valvonor.memorycard.feature.stats;

public final class SessionDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.stats.SessionDetailViewModel";

  static com.valvonor.memorycard.feature.stats.SessionDetailViewModel keepFieldType;
}
