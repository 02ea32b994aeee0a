/*
 * Wraps ReviewViewModel.onExitPractice as a zero-argument function object bound to one view model
 * instance.
 */
package com.valvonor.memorycard.feature.review

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class ReviewExitPracticeReference(receiver: Any?) :
  FunctionReferenceImpl(
    0,
    receiver,
    ReviewViewModel::class.java,
    "onExitPractice",
    "onExitPractice()V",
    0
  ), Function0<Any?> {
  /**
   * The receiver is cast on every call, so a mismatched receiver fails here.
   */
  override fun invoke() {
    (receiver as ReviewViewModel).onExitPractice()
  }
}
