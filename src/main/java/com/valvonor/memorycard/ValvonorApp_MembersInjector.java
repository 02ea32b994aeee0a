/*
 * Fills the seven injected fields of ValvonorApp, from the WorkManager worker factory to the
 * diagnostics controller, using one Provider per field. create stores the providers without
 * resolving them. injectMembers then calls get on each in a fixed order and passes each result to
 * a static setter that writes the field directly, so those fields must be visible within this
 * package.
 */
package com.valvonor.memorycard;

import androidx.hilt.work.HiltWorkerFactory;

import com.valvonor.memorycard.core.auth.AuthRepository;
import com.valvonor.memorycard.core.data.ReviewReminderScheduler;
import com.valvonor.memorycard.core.diagnostics.DiagnosticsController;
import com.valvonor.memorycard.core.entitlement.EntitlementRefresher;
import com.valvonor.memorycard.core.sync.SyncTriggers;
import com.valvonor.memorycard.core.update.UpdateController;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ValvonorApp_MembersInjector implements MembersInjector<ValvonorApp> {
  // Providers stay unresolved until injectMembers, so building the injector creates none of the
  // dependencies. Whether a get call returns a shared or a fresh instance depends on how the graph
  // scopes that type.
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<ReviewReminderScheduler> reviewReminderSchedulerProvider;

  private final Provider<SyncTriggers> syncTriggersProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<EntitlementRefresher> entitlementRefresherProvider;

  private final Provider<UpdateController> updateControllerProvider;

  private final Provider<DiagnosticsController> diagnosticsProvider;

  // Private, so instances come only from create; the arguments are stored as given, with no null
  // checks.
  private ValvonorApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<ReviewReminderScheduler> reviewReminderSchedulerProvider,
      Provider<SyncTriggers> syncTriggersProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<EntitlementRefresher> entitlementRefresherProvider,
      Provider<UpdateController> updateControllerProvider,
      Provider<DiagnosticsController> diagnosticsProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.reviewReminderSchedulerProvider = reviewReminderSchedulerProvider;
    this.syncTriggersProvider = syncTriggersProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.entitlementRefresherProvider = entitlementRefresherProvider;
    this.updateControllerProvider = updateControllerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public void injectMembers(ValvonorApp instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectReviewReminderScheduler(instance, reviewReminderSchedulerProvider.get());
    injectSyncTriggers(instance, syncTriggersProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectEntitlementRefresher(instance, entitlementRefresherProvider.get());
    injectUpdateController(instance, updateControllerProvider.get());
    injectDiagnostics(instance, diagnosticsProvider.get());
  }

  // The only way to obtain an instance; it wraps the seven providers and resolves none of them.
  public static MembersInjector<ValvonorApp> create(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<ReviewReminderScheduler> reviewReminderSchedulerProvider,
      Provider<SyncTriggers> syncTriggersProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<EntitlementRefresher> entitlementRefresherProvider,
      Provider<UpdateController> updateControllerProvider,
      Provider<DiagnosticsController> diagnosticsProvider) {
    return new ValvonorApp_MembersInjector(workerFactoryProvider, reviewReminderSchedulerProvider, syncTriggersProvider, authRepositoryProvider, entitlementRefresherProvider, updateControllerProvider, diagnosticsProvider);
  }

  // Each static setter overwrites its field on the given instance without checks, and can also be
  // called with any instance outside injectMembers.
  public static void injectWorkerFactory(ValvonorApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectReviewReminderScheduler(ValvonorApp instance,
      ReviewReminderScheduler reviewReminderScheduler) {
    instance.reviewReminderScheduler = reviewReminderScheduler;
  }

  public static void injectSyncTriggers(ValvonorApp instance, SyncTriggers syncTriggers) {
    instance.syncTriggers = syncTriggers;
  }

  public static void injectAuthRepository(ValvonorApp instance, AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }

  public static void injectEntitlementRefresher(ValvonorApp instance,
      EntitlementRefresher entitlementRefresher) {
    instance.entitlementRefresher = entitlementRefresher;
  }

  public static void injectUpdateController(ValvonorApp instance, UpdateController updateController) {
    instance.updateController = updateController;
  }

  // The provider named diagnosticsProvider feeds the field named diagnostics.
  public static void injectDiagnostics(ValvonorApp instance, DiagnosticsController diagnostics) {
    instance.diagnostics = diagnostics;
  }
}
