/*
 * Wraps ReviewViewModel.onExitPractice, the same target as ReviewExitPracticeReference, as a
 * zero-argument bound function.
 */
package com.valvonor.memorycard.feature.review

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class ReviewExitPracticeRoundReference(receiver: Any?) :
  FunctionReferenceImpl(
    0,
    receiver,
    ReviewViewModel::class.java,
    "onExitPractice",
    "onExitPractice()V",
    0
  ), Function0<Any?> {
  /**
   * The receiver is cast on each call, so a receiver of another type throws.
   */
  override fun invoke() {
    (receiver as ReviewViewModel).onExitPractice()
  }
}
