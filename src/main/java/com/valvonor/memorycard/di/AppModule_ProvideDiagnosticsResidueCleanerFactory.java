/*
 * Supplies a DiagnosticsResidueCleaner by resolving the DiagnosticsController and passing it to
 * AppModule.provideDiagnosticsResidueCleaner, which returns the cleaner. The controller is fetched
 * from its provider on each get(), and the module's result must be non-null.
 */
package com.valvonor.memorycard.di;

import com.valvonor.memorycard.core.diagnostics.DiagnosticsController;
import com.valvonor.memorycard.feature.settings.account.DiagnosticsResidueCleaner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideDiagnosticsResidueCleanerFactory implements Factory<DiagnosticsResidueCleaner> {
  /**
   * Same dependency type as in AppModule_ProvideDiagnosticsToggleFactory; both turn a
   * DiagnosticsController into a type from the settings feature.
   */
  private final Provider<DiagnosticsController> controllerProvider;

  private AppModule_ProvideDiagnosticsResidueCleanerFactory(
      Provider<DiagnosticsController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public DiagnosticsResidueCleaner get() {
    return provideDiagnosticsResidueCleaner(controllerProvider.get());
  }

  public static AppModule_ProvideDiagnosticsResidueCleanerFactory create(
      Provider<DiagnosticsController> controllerProvider) {
    return new AppModule_ProvideDiagnosticsResidueCleanerFactory(controllerProvider);
  }

  public static DiagnosticsResidueCleaner provideDiagnosticsResidueCleaner(
      DiagnosticsController controller) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDiagnosticsResidueCleaner(controller));
  }
}
