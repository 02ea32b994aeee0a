/*
 * Holds the account settings view model's fully qualified class name as the string key of the
 * binds module's lazy map entry, plus a field typed as that class.
 */
package com.valvonor.memorycard.feature.settings.account;

public final class AccountSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.settings.account.AccountSettingsViewModel";

  static com.valvonor.memorycard.feature.settings.account.AccountSettingsViewModel keepFieldType;
}
