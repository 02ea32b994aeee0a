/*
 * Wraps ReviewViewModel.onQuizPromptDraftChange as a one-argument function that forwards each new
 * draft string.
 */
package com.valvonor.memorycard.feature.review

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The signature "(Ljava/lang/String;)V" declares a single String parameter and no return value.
 */
private class ReviewQuizPromptDraftChangeReference(receiver: Any?) :
  FunctionReferenceImpl(
    1,
    receiver,
    ReviewViewModel::class.java,
    "onQuizPromptDraftChange",
    "onQuizPromptDraftChange(Ljava/lang/String;)V",
    0
  ), Function1<String, Any?> {
  /**
   * The draft is forwarded as given, with no trimming.
   */
  override fun invoke(draft: String) {
    (receiver as ReviewViewModel).onQuizPromptDraftChange(draft)
  }
}
