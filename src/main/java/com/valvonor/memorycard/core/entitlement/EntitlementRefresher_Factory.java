/*
 * Builds EntitlementRefresher from a TokenSource, an EntitlementApiClient and EntitlementPrefs
 * taken from three providers. get() resolves them in that order on each call and constructs a new
 * refresher through newInstance, which callers holding the three values can also use directly.
 */
package com.valvonor.memorycard.core.entitlement;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EntitlementRefresher_Factory implements Factory<EntitlementRefresher> {
  /**
   * Typed as TokenSource, so which implementation arrives is fixed by the component's bindings,
   * not by this factory.
   */
  private final Provider<TokenSource> tokensProvider;

  private final Provider<EntitlementApiClient> apiProvider;

  /**
   * Likewise typed as EntitlementPrefs; the binding decides which implementation is injected.
   */
  private final Provider<EntitlementPrefs> prefsProvider;

  private EntitlementRefresher_Factory(Provider<TokenSource> tokensProvider,
      Provider<EntitlementApiClient> apiProvider, Provider<EntitlementPrefs> prefsProvider) {
    this.tokensProvider = tokensProvider;
    this.apiProvider = apiProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public EntitlementRefresher get() {
    return newInstance(tokensProvider.get(), apiProvider.get(), prefsProvider.get());
  }

  public static EntitlementRefresher_Factory create(Provider<TokenSource> tokensProvider,
      Provider<EntitlementApiClient> apiProvider, Provider<EntitlementPrefs> prefsProvider) {
    return new EntitlementRefresher_Factory(tokensProvider, apiProvider, prefsProvider);
  }

  public static EntitlementRefresher newInstance(TokenSource tokens, EntitlementApiClient api,
      EntitlementPrefs prefs) {
    return new EntitlementRefresher(tokens, api, prefs);
  }
}
