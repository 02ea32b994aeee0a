/*
 * Supplies a DiagnosticsToggle by handing a resolved DiagnosticsController to
 * AppModule.provideDiagnosticsToggle, which returns the toggle.
 */
package com.valvonor.memorycard.di;

import com.valvonor.memorycard.core.diagnostics.DiagnosticsController;
import com.valvonor.memorycard.feature.settings.DiagnosticsToggle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideDiagnosticsToggleFactory implements Factory<DiagnosticsToggle> {
  private final Provider<DiagnosticsController> controllerProvider;

  private AppModule_ProvideDiagnosticsToggleFactory(
      Provider<DiagnosticsController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public DiagnosticsToggle get() {
    // The controller provider is read on each call, and this class keeps no toggle, so every get()
    // asks the module again.
    return provideDiagnosticsToggle(controllerProvider.get());
  }

  public static AppModule_ProvideDiagnosticsToggleFactory create(
      Provider<DiagnosticsController> controllerProvider) {
    return new AppModule_ProvideDiagnosticsToggleFactory(controllerProvider);
  }

  public static DiagnosticsToggle provideDiagnosticsToggle(DiagnosticsController controller) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDiagnosticsToggle(controller));
  }
}
