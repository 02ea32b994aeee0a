/*
 * Registers the worker's assisted factory in a map keyed by the worker's fully qualified class
 * name. Hilt's worker factory uses that map to find a builder for each requested worker class.
 */
package com.valvonor.memorycard.core.data;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ReviewReminderWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.valvonor.memorycard.core.data.ReviewReminderWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      ReviewReminderWorker_AssistedFactory factory);
}
