/*
 * Suspending helper that only invokes the supplied handoff-missing callback.
 */
package com.valvonor.memorycard.feature.selfstudy

internal suspend fun selfStudyDeckHandoffMissingAction(onHandoffMissing: () -> Unit) {
  onHandoffMissing()
}
