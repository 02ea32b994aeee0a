/*
 * Declares the assisted factory through which Hilt's worker support builds ReviewReminderWorker
 * from a Context and WorkerParameters.
 */
package com.valvonor.memorycard.core.data;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface ReviewReminderWorker_AssistedFactory extends WorkerAssistedFactory<ReviewReminderWorker> {
}
