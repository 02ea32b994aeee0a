/*
 * Creates MediaAlarmPreview objects from a Context supplier. It reads the Context anew on each get
 * call and passes it to newInstance, which can also be called directly with a known Context.
 */
package com.valvonor.memorycard.feature.settings;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MediaAlarmPreview_Factory implements Factory<MediaAlarmPreview> {
  private final Provider<Context> ctxProvider;

  private MediaAlarmPreview_Factory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public MediaAlarmPreview get() {
    return newInstance(ctxProvider.get());
  }

  public static MediaAlarmPreview_Factory create(Provider<Context> ctxProvider) {
    return new MediaAlarmPreview_Factory(ctxProvider);
  }

  public static MediaAlarmPreview newInstance(Context ctx) {
    return new MediaAlarmPreview(ctx);
  }
}
