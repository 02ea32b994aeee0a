/*
 * Exposes viewModel.addPhoto as a function value, forwarding the id, the prompt flag and the same
 * byte array reference.
 */
package com.valvonor.memorycard.feature.homework

internal class AddPhoto(
    private val viewModel: HomeworkFlowViewModel,
) : (String, Boolean, ByteArray) -> Unit {
    override fun invoke(id: String, isQuizPrompt: Boolean, bytes: ByteArray) =
        viewModel.addPhoto(id, isQuizPrompt, bytes)
}
