/*
 * Builds SystemApkInstaller for Dagger: get() resolves a Context and passes it to the constructor,
 * creating a new installer on every call.
 */
package com.valvonor.memorycard.core.update;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SystemApkInstaller_Factory implements Factory<SystemApkInstaller> {
  private final Provider<Context> contextProvider;

  private SystemApkInstaller_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SystemApkInstaller get() {
    return newInstance(contextProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain a factory around a given Context
   * provider.
   */
  public static SystemApkInstaller_Factory create(Provider<Context> contextProvider) {
    return new SystemApkInstaller_Factory(contextProvider);
  }

  public static SystemApkInstaller newInstance(Context context) {
    return new SystemApkInstaller(context);
  }
}
