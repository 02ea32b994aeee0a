package com.valvonor.memorycard.update;

/**
 * A utility class to help obtain a lazy String key from the map key while not invoking static class initialization. In particular this class does NOT reference or have
 * a strong dependency on the key.
 */
public final class UpdateHostViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * A static field that can be used by static analysis tools to keep the key type alive (i.e. the value of the field is not used and may be null).
   */
  static UpdateHostViewModel keepFieldType;

  /**
   * Must equal UpdateHostViewModel's fully qualified name. Renaming or moving that class without
   * updating this string breaks the key match.
   */
  public static String lazyClassKeyName = "com.valvonor.memorycard.update.UpdateHostViewModel";
}
