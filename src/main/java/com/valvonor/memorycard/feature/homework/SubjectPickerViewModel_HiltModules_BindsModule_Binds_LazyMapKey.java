/*
 * Stores SubjectPickerViewModel's fully qualified name as the lazy key string, and declares a
 * static field of that type.
 */
package com.valvonor.memorycard.feature.homework;

public final class SubjectPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.homework.SubjectPickerViewModel";

  static SubjectPickerViewModel keepFieldType;
}
