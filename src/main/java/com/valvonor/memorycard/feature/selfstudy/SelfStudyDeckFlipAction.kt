/*
 * Forwards a no-argument call to the view model's flip handler.
 */
package com.valvonor.memorycard.feature.selfstudy

internal class SelfStudyDeckFlipAction(private val receiver: SelfStudyDeckViewModel) : () -> Unit {
  override fun invoke() {
    receiver.onFlip()
  }
}
