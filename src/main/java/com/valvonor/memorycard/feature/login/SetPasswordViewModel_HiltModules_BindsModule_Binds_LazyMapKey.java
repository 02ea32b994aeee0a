/*
 * Holds the binds-module map key for SetPasswordViewModel as a class-name string, next to a field
 * of that class's type.
 */
package com.valvonor.memorycard.feature.login;

public final class SetPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SetPasswordViewModel keepFieldType;

  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.login.SetPasswordViewModel";
}
