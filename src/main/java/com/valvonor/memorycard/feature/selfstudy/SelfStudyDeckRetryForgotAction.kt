/*
 * Forwards a no-argument call to the view model's retry-forgotten-cards handler.
 */
package com.valvonor.memorycard.feature.selfstudy

internal class SelfStudyDeckRetryForgotAction(private val receiver: SelfStudyDeckViewModel) : () ->
    Unit {
  override fun invoke() {
    receiver.onRetryForgot()
  }
}
