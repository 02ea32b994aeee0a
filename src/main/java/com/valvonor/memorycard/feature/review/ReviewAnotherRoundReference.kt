/*
 * Wraps ReviewViewModel.onAnotherRound as a zero-argument function object bound to a single view
 * model instance.
 */
package com.valvonor.memorycard.feature.review

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class ReviewAnotherRoundReference(receiver: Any?) :
  FunctionReferenceImpl(
    0,
    receiver,
    ReviewViewModel::class.java,
    "onAnotherRound",
    "onAnotherRound()V",
    0
  ), Function0<Any?> {
  /**
   * The receiver is cast on every call, so a non-ReviewViewModel receiver throws here.
   */
  override fun invoke() {
    (receiver as ReviewViewModel).onAnotherRound()
  }
}
