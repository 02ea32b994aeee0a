/*
 * Pairs the BindsModule entry's class-key name with a typed field that keeps ImportGroupsViewModel
 * referenced.
 */
package com.valvonor.memorycard.feature.importcards;

public final class ImportGroupsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ImportGroupsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.importcards.ImportGroupsViewModel";
}
