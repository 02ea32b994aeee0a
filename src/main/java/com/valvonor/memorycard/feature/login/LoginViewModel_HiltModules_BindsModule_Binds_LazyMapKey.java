/*
 * Holds LoginViewModel's binds-module map key as a class-name string, alongside a field of that
 * type.
 */
package com.valvonor.memorycard.feature.login;

public final class LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.login.LoginViewModel";
}
