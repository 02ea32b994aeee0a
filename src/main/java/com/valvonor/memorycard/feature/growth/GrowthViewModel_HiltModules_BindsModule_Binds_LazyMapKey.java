package com.valvonor.memorycard.feature.growth;

public final class GrowthViewModel_HiltModules_BindsModule_Binds_LazyMapKey {

  /**
   * Typed reference to the mapped ViewModel class.
   */
  static GrowthViewModel keepFieldType;

  /**
   * Must equal GrowthViewModel's fully qualified name; renaming the class requires updating this.
   */
  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.growth.GrowthViewModel";
}
