/*
 * Binds CardDetailViewModel.removeMainPhoto to one view model and exposes it as an Int callback.
 */
package com.valvonor.memorycard.feature.cards

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class RemoveMainPhotoReference(
    private val receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    CardDetailViewModel::class.java,
    "removeMainPhoto",
    "removeMainPhoto(I)V",
    0,
), Function1<Int, Any?> {
    /**
     * The index passes through unchanged; a receiver that is not a CardDetailViewModel throws
     * ClassCastException here.
     */
    override fun invoke(index: Int) {
        (receiver as CardDetailViewModel).removeMainPhoto(index)
    }
}
