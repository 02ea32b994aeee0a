/*
 * Wraps ReviewViewModel.onFlip as a zero-argument function object bound to one view model.
 */
package com.valvonor.memorycard.feature.review

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class ReviewFlipReference(receiver: Any?) :
  FunctionReferenceImpl(0, receiver, ReviewViewModel::class.java, "onFlip", "onFlip()V", 0), Function0<Any?> {
  /**
   * The receiver is cast on every call and must be a ReviewViewModel.
   */
  override fun invoke() {
    (receiver as ReviewViewModel).onFlip()
  }
}
