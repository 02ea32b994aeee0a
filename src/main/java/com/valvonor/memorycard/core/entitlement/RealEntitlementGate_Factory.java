/*
 * Supplies RealEntitlementGate instances from EntitlementPrefs, a TimeProvider used as the clock,
 * and a CoroutineScope, each pulled from its own provider. get() resolves the three in that order
 * and constructs a new gate on every call. newInstance performs the same constructor call without
 * providers, taking values the caller already holds.
 */
package com.valvonor.memorycard.core.entitlement;

import com.valvonor.memorycard.core.data.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class RealEntitlementGate_Factory implements Factory<RealEntitlementGate> {
  private final Provider<EntitlementPrefs> prefsProvider;

  private final Provider<TimeProvider> clockProvider;

  /**
   * The scope is whatever CoroutineScope the component binds; this factory neither creates nor
   * cancels it.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private RealEntitlementGate_Factory(Provider<EntitlementPrefs> prefsProvider,
      Provider<TimeProvider> clockProvider, Provider<CoroutineScope> scopeProvider) {
    this.prefsProvider = prefsProvider;
    this.clockProvider = clockProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public RealEntitlementGate get() {
    return newInstance(prefsProvider.get(), clockProvider.get(), scopeProvider.get());
  }

  public static RealEntitlementGate_Factory create(Provider<EntitlementPrefs> prefsProvider,
      Provider<TimeProvider> clockProvider, Provider<CoroutineScope> scopeProvider) {
    return new RealEntitlementGate_Factory(prefsProvider, clockProvider, scopeProvider);
  }

  public static RealEntitlementGate newInstance(EntitlementPrefs prefs, TimeProvider clock,
      CoroutineScope scope) {
    return new RealEntitlementGate(prefs, clock, scope);
  }
}
