/*
 * Adapts a one-boolean callback so a grade reaches the view model's grading handler.
 */
package com.valvonor.memorycard.feature.selfstudy

internal class SelfStudyDeckGradeAction(private val receiver: SelfStudyDeckViewModel) : (Boolean)
    -> Unit {
  override fun invoke(knewIt: Boolean) {
    receiver.onGrade(knewIt)
  }
}
