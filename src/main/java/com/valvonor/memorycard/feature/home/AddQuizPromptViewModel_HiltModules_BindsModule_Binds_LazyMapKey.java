/*
 * Holds, as a string, the fully qualified name of the view model class that BindsModule.binds is
 * keyed by.
 */
package com.valvonor.memorycard.feature.home;

public final class AddQuizPromptViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.home.AddQuizPromptViewModel";

  static AddQuizPromptViewModel keepFieldType;
}
