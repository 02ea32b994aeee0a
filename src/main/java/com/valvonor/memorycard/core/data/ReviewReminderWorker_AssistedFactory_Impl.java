/*
 * Implements the worker's assisted factory by forwarding each create call to
 * ReviewReminderWorker_Factory. That factory adds the injected dependencies to the runtime Context
 * and WorkerParameters. The two static methods differ only in the provider type they return.
 */
package com.valvonor.memorycard.core.data;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ReviewReminderWorker_AssistedFactory_Impl implements ReviewReminderWorker_AssistedFactory {
  private final ReviewReminderWorker_Factory delegateFactory;

  ReviewReminderWorker_AssistedFactory_Impl(ReviewReminderWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ReviewReminderWorker create(Context appContext, WorkerParameters params) {
    // Only the two runtime arguments come from the caller, and each call yields a new worker.
    return delegateFactory.get(appContext, params);
  }

  public static Provider<ReviewReminderWorker_AssistedFactory> create(
      ReviewReminderWorker_Factory delegateFactory) {
    // InstanceFactory returns this one Impl from every get(), so every worker request shares the
    // same delegate.
    return InstanceFactory.create(new ReviewReminderWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ReviewReminderWorker_AssistedFactory> createFactoryProvider(
      ReviewReminderWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ReviewReminderWorker_AssistedFactory_Impl(delegateFactory));
  }
}
