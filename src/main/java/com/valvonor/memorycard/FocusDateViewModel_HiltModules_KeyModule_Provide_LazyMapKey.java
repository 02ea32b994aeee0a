/*
 * Holds the class name keying FocusDateViewModel's boolean entry in the lazy map.
 */
package com.valvonor.memorycard;

public final class FocusDateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FocusDateViewModel keepFieldType;

  public static String lazyClassKeyName = "com.valvonor.memorycard.FocusDateViewModel";
}
