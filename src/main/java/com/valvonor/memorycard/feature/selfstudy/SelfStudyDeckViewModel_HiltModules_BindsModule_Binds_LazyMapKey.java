/*
 * Stores the fully qualified name of SelfStudyDeckViewModel as a string, used as the lazy class
 * key of the binds entry.
 */
package com.valvonor.memorycard.feature.selfstudy;

public final class SelfStudyDeckViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SelfStudyDeckViewModel keepFieldType;

  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.selfstudy.SelfStudyDeckViewModel";
}
