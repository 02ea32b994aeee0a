package com.valvonor.memorycard.feature.selfstudy

/**
 * Forwards to onUndo, which does nothing on the first card.
 */
internal class SelfStudyDeckUndoAction(private val receiver: SelfStudyDeckViewModel) : () -> Unit {
  override fun invoke() {
    receiver.onUndo()
  }
}
