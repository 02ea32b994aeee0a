/*
 * Wraps ReviewViewModel.onGrade as a one-argument function that takes a Boolean grade.
 */
package com.valvonor.memorycard.feature.review

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The signature "(Z)V" marks a primitive boolean parameter with no return value.
 */
private class ReviewGradeReference(receiver: Any?) :
  FunctionReferenceImpl(1, receiver, ReviewViewModel::class.java, "onGrade", "onGrade(Z)V", 0),
  Function1<Boolean, Any?> {
  override fun invoke(value: Boolean) {
    (receiver as ReviewViewModel).onGrade(value)
  }
}
