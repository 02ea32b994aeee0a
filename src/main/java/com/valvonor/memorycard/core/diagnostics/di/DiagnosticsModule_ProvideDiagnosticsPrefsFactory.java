/*
 * Exposes the DiagnosticsPrefs returned by DiagnosticsModule.provideDiagnosticsPrefs as a Factory,
 * resolving the Context provider on each get() and calling the module through its INSTANCE field.
 */
package com.valvonor.memorycard.core.diagnostics.di;

import android.content.Context;

import com.valvonor.memorycard.core.diagnostics.DiagnosticsPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DiagnosticsModule_ProvideDiagnosticsPrefsFactory implements Factory<DiagnosticsPrefs> {
  private final Provider<Context> ctxProvider;

  private DiagnosticsModule_ProvideDiagnosticsPrefsFactory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public DiagnosticsPrefs get() {
    return provideDiagnosticsPrefs(ctxProvider.get());
  }

  public static DiagnosticsModule_ProvideDiagnosticsPrefsFactory create(
      Provider<Context> ctxProvider) {
    return new DiagnosticsModule_ProvideDiagnosticsPrefsFactory(ctxProvider);
  }

  public static DiagnosticsPrefs provideDiagnosticsPrefs(Context ctx) {
    // A null from the module fails here with an exception instead of reaching whatever depends on
    // the prefs.
    return Preconditions.checkNotNullFromProvides(DiagnosticsModule.INSTANCE.provideDiagnosticsPrefs(ctx));
  }
}
