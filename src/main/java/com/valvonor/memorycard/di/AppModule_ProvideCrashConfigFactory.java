/*
 * Supplies CrashConfig from AppModule without dependencies; create() returns one
 * holder-initialised factory shared by all callers.
 */
package com.valvonor.memorycard.di;

import com.valvonor.memorycard.core.diagnostics.CrashConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCrashConfigFactory implements Factory<CrashConfig> {
  @Override
  public CrashConfig get() {
    return provideCrashConfig();
  }

  public static AppModule_ProvideCrashConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CrashConfig provideCrashConfig() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCrashConfig());
  }

  private static final class InstanceHolder {
    /**
     * Built once when the JVM first initialises the holder, which happens on the first create()
     * call.
     */
    static final AppModule_ProvideCrashConfigFactory INSTANCE = new AppModule_ProvideCrashConfigFactory();
  }
}
