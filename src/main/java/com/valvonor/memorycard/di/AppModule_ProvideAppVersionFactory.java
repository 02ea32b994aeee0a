/*
 * Supplies AppVersion from AppModule; the factory has no dependencies, so one lazily created
 * instance is shared through the holder class.
 */
package com.valvonor.memorycard.di;

import com.valvonor.memorycard.feature.settings.AppVersion;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppVersionFactory implements Factory<AppVersion> {
  @Override
  public AppVersion get() {
    return provideAppVersion();
  }

  public static AppModule_ProvideAppVersionFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppVersion provideAppVersion() {
    // Rejects a null version with NullPointerException rather than returning it.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppVersion());
  }

  private static final class InstanceHolder {
    static final AppModule_ProvideAppVersionFactory INSTANCE = new AppModule_ProvideAppVersionFactory();
  }
}
