/*
 * Pairs the KeyModule entry's class-key name with a typed field keeping LeechViewModel referenced.
 */
package com.valvonor.memorycard.feature.leech;

public final class LeechViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LeechViewModel keepFieldType;

  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.leech.LeechViewModel";
}
