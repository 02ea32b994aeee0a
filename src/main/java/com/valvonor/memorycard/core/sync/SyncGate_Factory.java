/*
 * Builds SyncGate from sync preferences, the entitlement gate, the auth repository and the student
 * repository. get() resolves the four providers in order, and newInstance() passes them to the
 * constructor, so each call yields a new gate.
 */
package com.valvonor.memorycard.core.sync;

import com.valvonor.memorycard.core.auth.AuthRepository;
import com.valvonor.memorycard.core.data.EntitlementGate;
import com.valvonor.memorycard.core.data.StudentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncGate_Factory implements Factory<SyncGate> {
  private final Provider<SyncPrefs> prefsProvider;

  /**
   * EntitlementGate and StudentRepository come from the data package and AuthRepository from auth,
   * so building a gate resolves dependencies from outside the sync package.
   */
  private final Provider<EntitlementGate> entitlementGateProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private SyncGate_Factory(Provider<SyncPrefs> prefsProvider,
      Provider<EntitlementGate> entitlementGateProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider) {
    this.prefsProvider = prefsProvider;
    this.entitlementGateProvider = entitlementGateProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
  }

  @Override
  public SyncGate get() {
    // Providers are resolved in declaration order, so a throwing provider stops the call before
    // the later providers run.
    return newInstance(prefsProvider.get(), entitlementGateProvider.get(), authRepositoryProvider.get(), studentRepositoryProvider.get());
  }

  public static SyncGate_Factory create(Provider<SyncPrefs> prefsProvider,
      Provider<EntitlementGate> entitlementGateProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider) {
    return new SyncGate_Factory(prefsProvider, entitlementGateProvider, authRepositoryProvider, studentRepositoryProvider);
  }

  /**
   * All four parameter types differ, so reordering arguments at a call site fails to compile
   * instead of wiring the wrong dependency.
   */
  public static SyncGate newInstance(SyncPrefs prefs, EntitlementGate entitlementGate,
      AuthRepository authRepository, StudentRepository studentRepository) {
    return new SyncGate(prefs, entitlementGate, authRepository, studentRepository);
  }
}
