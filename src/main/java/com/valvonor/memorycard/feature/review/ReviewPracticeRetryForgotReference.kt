/*
 * Wraps ReviewViewModel.onPracticeRetryForgot as a zero-argument function object bound to one view
 * model instance.
 */
package com.valvonor.memorycard.feature.review

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class ReviewPracticeRetryForgotReference(receiver: Any?) :
  FunctionReferenceImpl(
    0,
    receiver,
    ReviewViewModel::class.java,
    "onPracticeRetryForgot",
    "onPracticeRetryForgot()V",
    0
  ), Function0<Any?> {
  /**
   * The receiver is cast here on each call; a receiver of another type throws.
   */
  override fun invoke() {
    (receiver as ReviewViewModel).onPracticeRetryForgot()
  }
}
