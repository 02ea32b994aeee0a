/*
 * Stores QuickNoteViewModel's fully qualified name as the lazy key string, and declares a static
 * field of that type.
 */
package com.valvonor.memorycard.feature.homework;

public final class QuickNoteViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.homework.QuickNoteViewModel";

  static QuickNoteViewModel keepFieldType;
}
