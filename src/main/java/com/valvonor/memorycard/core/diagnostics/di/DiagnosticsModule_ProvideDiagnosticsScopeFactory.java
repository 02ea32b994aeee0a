/*
 * Exposes the CoroutineScope from DiagnosticsModule.provideDiagnosticsScope as a Factory that
 * takes no inputs, so create() returns one shared factory object. get() still calls into the
 * module on each call; this class holds no scope of its own.
 */
package com.valvonor.memorycard.core.diagnostics.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class DiagnosticsModule_ProvideDiagnosticsScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideDiagnosticsScope();
  }

  public static DiagnosticsModule_ProvideDiagnosticsScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideDiagnosticsScope() {
    return Preconditions.checkNotNullFromProvides(DiagnosticsModule.INSTANCE.provideDiagnosticsScope());
  }

  /**
   * The holder class builds the shared factory only when create() first touches it, and JVM class
   * initialisation makes that happen once.
   */
  private static final class InstanceHolder {
    static final DiagnosticsModule_ProvideDiagnosticsScopeFactory INSTANCE = new DiagnosticsModule_ProvideDiagnosticsScopeFactory();
  }
}
