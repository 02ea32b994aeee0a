/*
 * Holds the class name that keys ImportEntryViewModel's binding in the lazy map.
 */
package com.valvonor.memorycard;

public final class ImportEntryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ImportEntryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.valvonor.memorycard.ImportEntryViewModel";
}
