package com.valvonor.memorycard.feature.cards;

public final class CardDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {

  /**
   * Typed reference to the mapped ViewModel class.
   */
  static CardDetailViewModel keepFieldType;

  /**
   * Must equal CardDetailViewModel's fully qualified name; renaming the class requires updating
   * this.
   */
  public static String lazyClassKeyName = "com.valvonor.memorycard.feature.cards.CardDetailViewModel";
}
