/*
 * Wraps ReviewViewModel.onDelete as a zero-argument function bound to one view model.
 */
package com.valvonor.memorycard.feature.review

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arguments are the arity, the bound receiver, the owning class, the method name, its JVM
 * signature and a flags value.
 */
private class ReviewDeleteReference(receiver: Any?) :
  FunctionReferenceImpl(0, receiver, ReviewViewModel::class.java, "onDelete", "onDelete()V", 0),
  Function0<Any?> {
  override fun invoke() {
    (receiver as ReviewViewModel).onDelete()
  }
}
