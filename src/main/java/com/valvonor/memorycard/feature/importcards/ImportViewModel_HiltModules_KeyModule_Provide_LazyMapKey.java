/*
 * Pairs the KeyModule entry's class-key name with a typed field that keeps ImportViewModel
 * referenced.
 */
package com.valvonor.memorycard.feature.importcards;

public final class ImportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ImportViewModel keepFieldType;

  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.importcards.ImportViewModel";
}
