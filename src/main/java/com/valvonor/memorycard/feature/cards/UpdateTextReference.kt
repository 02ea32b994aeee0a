/*
 * Binds CardDetailViewModel.updateText to one view model as a String callback, recording its name
 * and JVM signature.
 */
package com.valvonor.memorycard.feature.cards

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class UpdateTextReference(
    private val receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    CardDetailViewModel::class.java,
    "updateText",
    "updateText(Ljava/lang/String;)V",
    0,
), Function1<String, Any?> {
    /**
     * Returns Unit, which satisfies the Any? result type of Function1.
     */
    override fun invoke(text: String) {
        (receiver as CardDetailViewModel).updateText(text)
    }
}
