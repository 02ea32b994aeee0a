/*
 * Produces AndroidBackupFileGateway objects from a Context supplier. Each get call reads the
 * Context at that moment and constructs a new gateway, and newInstance builds one directly from a
 * known Context.
 */
package com.valvonor.memorycard.feature.settings;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidBackupFileGateway_Factory implements Factory<AndroidBackupFileGateway> {
  private final Provider<Context> ctxProvider;

  private AndroidBackupFileGateway_Factory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public AndroidBackupFileGateway get() {
    return newInstance(ctxProvider.get());
  }

  public static AndroidBackupFileGateway_Factory create(Provider<Context> ctxProvider) {
    return new AndroidBackupFileGateway_Factory(ctxProvider);
  }

  public static AndroidBackupFileGateway newInstance(Context ctx) {
    return new AndroidBackupFileGateway(ctx);
  }
}
