/*
 * Stores the fully qualified name of SelfStudyPickerViewModel as a string, which serves as the
 * lazy class key for the key-module map entry.
 */
package com.valvonor.memorycard.feature.selfstudy;

public final class SelfStudyPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SelfStudyPickerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.selfstudy.SelfStudyPickerViewModel";
}
