/*
 * Assembles SyncEngine from ten dependencies: the database, a SyncDao, the shadow store, the
 * ownership helper, a transport, the photo syncer, the singleton reconciler, the exam-due clamp
 * gate, the reminder scheduler and a time source. create() stores the ten providers, get()
 * resolves them in constructor order, and newInstance() calls the constructor.
 */
package com.valvonor.memorycard.core.sync;

import com.valvonor.memorycard.core.data.ExamDueClampGate;
import com.valvonor.memorycard.core.data.ValvonorDatabase;
import com.valvonor.memorycard.core.data.ReviewReminderScheduler;
import com.valvonor.memorycard.core.data.TimeProvider;
import com.valvonor.memorycard.core.data.dao.SyncDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncEngine_Factory implements Factory<SyncEngine> {
  private final Provider<ValvonorDatabase> dbProvider;

  /**
   * SyncDao is requested alongside the full database, so the engine receives both the DAO and the
   * database object.
   */
  private final Provider<SyncDao> daoProvider;

  private final Provider<ShadowStore> shadowProvider;

  private final Provider<ShadowOwnership> ownershipProvider;

  /**
   * Injected as the SyncTransport interface, the same type PhotoSyncer receives.
   */
  private final Provider<SyncTransport> transportProvider;

  private final Provider<PhotoSyncer> photosProvider;

  private final Provider<SingletonReconciler> singletonsProvider;

  /**
   * ExamDueClampGate and ReviewReminderScheduler come from the data package rather than sync, so
   * building an engine also pulls in those two dependencies.
   */
  private final Provider<ExamDueClampGate> examDueClampGateProvider;

  private final Provider<ReviewReminderScheduler> reminderSchedulerProvider;

  private final Provider<TimeProvider> timeProvider;

  private SyncEngine_Factory(Provider<ValvonorDatabase> dbProvider, Provider<SyncDao> daoProvider,
      Provider<ShadowStore> shadowProvider, Provider<ShadowOwnership> ownershipProvider,
      Provider<SyncTransport> transportProvider, Provider<PhotoSyncer> photosProvider,
      Provider<SingletonReconciler> singletonsProvider,
      Provider<ExamDueClampGate> examDueClampGateProvider,
      Provider<ReviewReminderScheduler> reminderSchedulerProvider,
      Provider<TimeProvider> timeProvider) {
    this.dbProvider = dbProvider;
    this.daoProvider = daoProvider;
    this.shadowProvider = shadowProvider;
    this.ownershipProvider = ownershipProvider;
    this.transportProvider = transportProvider;
    this.photosProvider = photosProvider;
    this.singletonsProvider = singletonsProvider;
    this.examDueClampGateProvider = examDueClampGateProvider;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public SyncEngine get() {
    // All ten providers are resolved left to right before construction. If any provider throws, no
    // SyncEngine is built and the providers after it are not called.
    return newInstance(dbProvider.get(), daoProvider.get(), shadowProvider.get(), ownershipProvider.get(), transportProvider.get(), photosProvider.get(), singletonsProvider.get(), examDueClampGateProvider.get(), reminderSchedulerProvider.get(), timeProvider.get());
  }

  public static SyncEngine_Factory create(Provider<ValvonorDatabase> dbProvider,
      Provider<SyncDao> daoProvider, Provider<ShadowStore> shadowProvider,
      Provider<ShadowOwnership> ownershipProvider, Provider<SyncTransport> transportProvider,
      Provider<PhotoSyncer> photosProvider, Provider<SingletonReconciler> singletonsProvider,
      Provider<ExamDueClampGate> examDueClampGateProvider,
      Provider<ReviewReminderScheduler> reminderSchedulerProvider,
      Provider<TimeProvider> timeProvider) {
    return new SyncEngine_Factory(dbProvider, daoProvider, shadowProvider, ownershipProvider, transportProvider, photosProvider, singletonsProvider, examDueClampGateProvider, reminderSchedulerProvider, timeProvider);
  }

  /**
   * Parameter order must stay in step with create() and with the SyncEngine constructor. All ten
   * parameter types are distinct, so a swapped argument fails to compile rather than wiring the
   * wrong dependency.
   */
  public static SyncEngine newInstance(ValvonorDatabase db, SyncDao dao, ShadowStore shadow,
      ShadowOwnership ownership, SyncTransport transport, PhotoSyncer photos,
      SingletonReconciler singletons, ExamDueClampGate examDueClampGate,
      ReviewReminderScheduler reminderScheduler, TimeProvider timeProvider) {
    return new SyncEngine(db, dao, shadow, ownership, transport, photos, singletons, examDueClampGate, reminderScheduler, timeProvider);
  }
}
