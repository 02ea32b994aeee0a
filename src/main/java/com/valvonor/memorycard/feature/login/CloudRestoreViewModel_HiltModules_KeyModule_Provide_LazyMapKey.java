/*
 * Holds the key-module map key for CloudRestoreViewModel as a class-name string, next to a field
 * of that class's type.
 */
package com.valvonor.memorycard.feature.login;

public final class CloudRestoreViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CloudRestoreViewModel keepFieldType;

  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.login.CloudRestoreViewModel";
}
