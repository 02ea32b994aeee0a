/*
 * Stores the fully qualified name of OnboardingViewModel as a string, for use as the lazy class
 * key of the key-module entry.
 */
package com.valvonor.memorycard.feature.onboarding;

public final class OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static OnboardingViewModel keepFieldType;

  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.onboarding.OnboardingViewModel";
}
