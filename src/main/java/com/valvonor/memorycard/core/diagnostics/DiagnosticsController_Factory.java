/*
 * Supplies DiagnosticsController instances built from an Android Context, DiagnosticsPrefs, a
 * CrashUploader, a File directory and a CoroutineScope, each taken from its own provider. create()
 * only stores the five providers, so nothing is resolved until get() runs. On each call, get()
 * resolves every provider and hands the values to newInstance, which invokes the constructor, so
 * every call yields a new controller.
 */
package com.valvonor.memorycard.core.diagnostics;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;

public final class DiagnosticsController_Factory implements Factory<DiagnosticsController> {
  private final Provider<Context> contextProvider;

  private final Provider<DiagnosticsPrefs> prefsProvider;

  private final Provider<CrashUploader> uploaderProvider;

  private final Provider<File> dirProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private DiagnosticsController_Factory(Provider<Context> contextProvider,
      Provider<DiagnosticsPrefs> prefsProvider, Provider<CrashUploader> uploaderProvider,
      Provider<File> dirProvider, Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.uploaderProvider = uploaderProvider;
    this.dirProvider = dirProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public DiagnosticsController get() {
    // Providers are resolved left to right, so one that throws stops construction before the later
    // providers are touched.
    return newInstance(contextProvider.get(), prefsProvider.get(), uploaderProvider.get(), dirProvider.get(), scopeProvider.get());
  }

  public static DiagnosticsController_Factory create(Provider<Context> contextProvider,
      Provider<DiagnosticsPrefs> prefsProvider, Provider<CrashUploader> uploaderProvider,
      Provider<File> dirProvider, Provider<CoroutineScope> scopeProvider) {
    return new DiagnosticsController_Factory(contextProvider, prefsProvider, uploaderProvider, dirProvider, scopeProvider);
  }

  /**
   * Direct construction path for callers that already hold all five dependencies.
   */
  public static DiagnosticsController newInstance(Context context, DiagnosticsPrefs prefs,
      CrashUploader uploader, File dir, CoroutineScope scope) {
    return new DiagnosticsController(context, prefs, uploader, dir, scope);
  }
}
