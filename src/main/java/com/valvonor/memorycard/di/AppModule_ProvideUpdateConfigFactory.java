/*
 * Supplies UpdateConfig from AppModule; without dependencies, the factory is a lazily created
 * singleton reached through create().
 */
package com.valvonor.memorycard.di;

import com.valvonor.memorycard.core.update.UpdateConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideUpdateConfigFactory implements Factory<UpdateConfig> {
  @Override
  public UpdateConfig get() {
    return provideUpdateConfig();
  }

  public static AppModule_ProvideUpdateConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UpdateConfig provideUpdateConfig() {
    // Each call asks the module again and throws NullPointerException if it returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUpdateConfig());
  }

  private static final class InstanceHolder {
    static final AppModule_ProvideUpdateConfigFactory INSTANCE = new AppModule_ProvideUpdateConfigFactory();
  }
}
