/*
 * Supplies an UpdateCheckTrigger by resolving the UpdateController and passing it to
 * AppModule.provideUpdateCheckTrigger.
 */
package com.valvonor.memorycard.di;

import com.valvonor.memorycard.core.update.UpdateController;
import com.valvonor.memorycard.feature.settings.UpdateCheckTrigger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideUpdateCheckTriggerFactory implements Factory<UpdateCheckTrigger> {
  private final Provider<UpdateController> controllerProvider;

  private AppModule_ProvideUpdateCheckTriggerFactory(
      Provider<UpdateController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public UpdateCheckTrigger get() {
    // The controller is resolved first; if that throws, the module method is never invoked.
    return provideUpdateCheckTrigger(controllerProvider.get());
  }

  public static AppModule_ProvideUpdateCheckTriggerFactory create(
      Provider<UpdateController> controllerProvider) {
    return new AppModule_ProvideUpdateCheckTriggerFactory(controllerProvider);
  }

  public static UpdateCheckTrigger provideUpdateCheckTrigger(UpdateController controller) {
    // A null trigger from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUpdateCheckTrigger(controller));
  }
}
