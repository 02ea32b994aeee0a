/*
 * Builds AboutViewModel instances from an AppVersion supplier. create stores the supplier, and
 * each get call pulls an AppVersion from it and hands that to newInstance.
 */
package com.valvonor.memorycard.feature.settings;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
  private final Provider<AppVersion> appVersionProvider;

  private AboutViewModel_Factory(Provider<AppVersion> appVersionProvider) {
    this.appVersionProvider = appVersionProvider;
  }

  @Override
  public AboutViewModel get() {
    // The provider is queried on every call, so whether instances share one AppVersion depends on
    // how it is scoped.
    return newInstance(appVersionProvider.get());
  }

  public static AboutViewModel_Factory create(Provider<AppVersion> appVersionProvider) {
    return new AboutViewModel_Factory(appVersionProvider);
  }

  public static AboutViewModel newInstance(AppVersion appVersion) {
    return new AboutViewModel(appVersion);
  }
}
