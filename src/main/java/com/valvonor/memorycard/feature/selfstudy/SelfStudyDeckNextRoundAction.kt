/*
 * Forwards a no-argument call to the view model's next-round handler.
 */
package com.valvonor.memorycard.feature.selfstudy

internal class SelfStudyDeckNextRoundAction(private val receiver: SelfStudyDeckViewModel) : () ->
    Unit {
  override fun invoke() {
    receiver.onNextRound()
  }
}
