/*
 * Holds the lazy map key name for the BindsModule entry, plus a static field typed as
 * RootViewModel.
 */
package com.valvonor.memorycard;

public final class RootViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RootViewModel keepFieldType;

  public static String lazyClassKeyName = "com.valvonor.memorycard.RootViewModel";
}
