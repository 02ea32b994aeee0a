/*
 * Builds UpdateHostViewModel instances for Dagger. create wraps three providers in a factory. Each
 * get() call asks every provider for a value and passes the controller, downloader and installer
 * to newInstance, which calls the view model constructor directly.
 */
package com.valvonor.memorycard.update;

import com.valvonor.memorycard.core.update.ApkInstaller;
import com.valvonor.memorycard.core.update.UpdateController;
import com.valvonor.memorycard.core.update.UpdateDownloader;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateHostViewModel_Factory implements Factory<UpdateHostViewModel> {
  private final Provider<UpdateController> controllerProvider;

  private final Provider<UpdateDownloader> downloaderProvider;

  private final Provider<ApkInstaller> installerProvider;

  /**
   * The constructor is private, so callers obtain a factory only through create.
   */
  private UpdateHostViewModel_Factory(Provider<UpdateController> controllerProvider,
      Provider<UpdateDownloader> downloaderProvider, Provider<ApkInstaller> installerProvider) {
    this.controllerProvider = controllerProvider;
    this.downloaderProvider = downloaderProvider;
    this.installerProvider = installerProvider;
  }

  @Override
  public UpdateHostViewModel get() {
    // The providers are queried on every call, so whether the dependencies are shared or new
    // depends on how each provider is scoped.
    return newInstance(controllerProvider.get(), downloaderProvider.get(), installerProvider.get());
  }

  public static UpdateHostViewModel_Factory create(Provider<UpdateController> controllerProvider,
      Provider<UpdateDownloader> downloaderProvider, Provider<ApkInstaller> installerProvider) {
    return new UpdateHostViewModel_Factory(controllerProvider, downloaderProvider, installerProvider);
  }

  /**
   * Lets code that already holds the three dependencies build the view model without going through
   * providers.
   */
  public static UpdateHostViewModel newInstance(UpdateController controller,
      UpdateDownloader downloader, ApkInstaller installer) {
    return new UpdateHostViewModel(controller, downloader, installer);
  }
}
