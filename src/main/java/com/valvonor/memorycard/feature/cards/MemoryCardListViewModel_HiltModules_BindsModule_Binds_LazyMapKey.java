package com.valvonor.memorycard.feature.cards;

public final class MemoryCardListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {

  /**
   * Typed reference to the mapped ViewModel class.
   */
  static MemoryCardListViewModel keepFieldType;

  /**
   * Must equal MemoryCardListViewModel's fully qualified name; renaming the class requires
   * updating this.
   */
  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.cards.MemoryCardListViewModel";
}
