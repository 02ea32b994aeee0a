/*
 * Binds CardDetailViewModel.removeQuizPhoto to one view model so it can be passed around as a
 * one-argument Int callback.
 */
package com.valvonor.memorycard.feature.cards

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class RemoveQuizPhotoReference(
    private val receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    CardDetailViewModel::class.java,
    "removeQuizPhoto",
    "removeQuizPhoto(I)V",
    0,
), Function1<Int, Any?> {
    /**
     * The cast runs on every call, so a wrong receiver type fails only when invoked.
     */
    override fun invoke(index: Int) {
        (receiver as CardDetailViewModel).removeQuizPhoto(index)
    }
}
