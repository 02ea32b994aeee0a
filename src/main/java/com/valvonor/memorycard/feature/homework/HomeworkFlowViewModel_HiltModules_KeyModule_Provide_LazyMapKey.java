/*
 * Stores HomeworkFlowViewModel's fully qualified name as the lazy key string, and declares a
 * static field of that type.
 */
package com.valvonor.memorycard.feature.homework;

public final class HomeworkFlowViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.homework.HomeworkFlowViewModel";

  static HomeworkFlowViewModel keepFieldType;
}
