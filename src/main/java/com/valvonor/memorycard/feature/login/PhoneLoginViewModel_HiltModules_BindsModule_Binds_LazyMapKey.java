/*
 * Holds the binds-module map key for PhoneLoginViewModel as a class-name string, next to a field
 * of that class's type.
 */
package com.valvonor.memorycard.feature.login;

public final class PhoneLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PhoneLoginViewModel keepFieldType;

  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.login.PhoneLoginViewModel";
}
