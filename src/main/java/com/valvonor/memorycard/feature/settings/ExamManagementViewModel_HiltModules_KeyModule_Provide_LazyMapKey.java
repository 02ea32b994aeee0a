/*
 * Holds the string form of the ExamManagementViewModel map key for KeyModule. It must equal the
 * class's full name.
 */
package com.valvonor.memorycard.feature.settings;

public final class ExamManagementViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.settings.ExamManagementViewModel";

  static ExamManagementViewModel keepFieldType;
}
