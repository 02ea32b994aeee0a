/*
 * Holds the binds-module map key for PasswordLoginViewModel as a class-name string, next to a
 * field of that class's type.
 */
package com.valvonor.memorycard.feature.login;

public final class PasswordLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PasswordLoginViewModel keepFieldType;

  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.login.PasswordLoginViewModel";
}
