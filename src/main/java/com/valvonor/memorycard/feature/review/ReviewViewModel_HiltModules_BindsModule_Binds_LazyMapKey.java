/*
 * Stores the fully qualified name of ReviewViewModel as a string for the binds map entry's lazy
 * key.
 */
package com.valvonor.memorycard.feature.review;

public final class ReviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ReviewViewModel keepFieldType;

  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.review.ReviewViewModel";
}
