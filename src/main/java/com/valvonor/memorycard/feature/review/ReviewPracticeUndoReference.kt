/*
 * Wraps ReviewViewModel.onPracticeUndo as a zero-argument function object bound to one view model
 * instance.
 */
package com.valvonor.memorycard.feature.review

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class ReviewPracticeUndoReference(receiver: Any?) :
  FunctionReferenceImpl(
    0,
    receiver,
    ReviewViewModel::class.java,
    "onPracticeUndo",
    "onPracticeUndo()V",
    0
  ), Function0<Any?> {
  /**
   * The receiver is cast on every call, so a mismatched receiver fails here.
   */
  override fun invoke() {
    (receiver as ReviewViewModel).onPracticeUndo()
  }
}
