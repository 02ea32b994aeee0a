/*
 * Wraps ReviewViewModel.onPracticeGrade as a one-argument function bound to one view model.
 */
package com.valvonor.memorycard.feature.review

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class ReviewPracticeGradeReference(receiver: Any?) :
  FunctionReferenceImpl(
    1,
    receiver,
    ReviewViewModel::class.java,
    "onPracticeGrade",
    "onPracticeGrade(Z)V",
    0
  ), Function1<Boolean, Any?> {
  /**
   * Passes the Boolean through unchanged; "(Z)V" declares a boolean parameter and no return value.
   */
  override fun invoke(value: Boolean) {
    (receiver as ReviewViewModel).onPracticeGrade(value)
  }
}
