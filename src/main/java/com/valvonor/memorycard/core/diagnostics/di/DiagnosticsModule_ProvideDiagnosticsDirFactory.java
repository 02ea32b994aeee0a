/*
 * Exposes the File returned by DiagnosticsModule.provideDiagnosticsDir as a Factory, taking the
 * Context from one provider each time get() is called and reaching the module through its INSTANCE
 * field.
 */
package com.valvonor.memorycard.core.diagnostics.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.io.File;

public final class DiagnosticsModule_ProvideDiagnosticsDirFactory implements Factory<File> {
  private final Provider<Context> ctxProvider;

  private DiagnosticsModule_ProvideDiagnosticsDirFactory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public File get() {
    return provideDiagnosticsDir(ctxProvider.get());
  }

  public static DiagnosticsModule_ProvideDiagnosticsDirFactory create(
      Provider<Context> ctxProvider) {
    return new DiagnosticsModule_ProvideDiagnosticsDirFactory(ctxProvider);
  }

  public static File provideDiagnosticsDir(Context ctx) {
    // checkNotNullFromProvides throws if the module returns null, so consumers never receive a
    // null directory.
    return Preconditions.checkNotNullFromProvides(DiagnosticsModule.INSTANCE.provideDiagnosticsDir(ctx));
  }
}
