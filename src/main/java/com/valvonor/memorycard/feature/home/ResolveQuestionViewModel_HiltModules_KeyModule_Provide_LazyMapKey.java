/*
 * Holds, as a string, the fully qualified name of the view model class that KeyModule.provide is
 * keyed by.
 */
package com.valvonor.memorycard.feature.home;

public final class ResolveQuestionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.home.ResolveQuestionViewModel";

  static ResolveQuestionViewModel keepFieldType;
}
