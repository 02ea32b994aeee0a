/*
 * Runs a self-study session. start loads a deck for the scope read from saved state and deals a
 * round. The user flips and grades cards one at a time, and undo can step back. After the last
 * card the phase becomes SUMMARY, and from there the forgotten cards can be retried or the next
 * round dealt from the remainder. The knew, forgot and rest lists are kept privately and copied
 * into the UI state flow as counts.
 */
package com.valvonor.memorycard.feature.selfstudy

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valvonor.memorycard.core.algorithm.SelfStudyRound
import com.valvonor.memorycard.core.algorithm.SelfStudyScope
import com.valvonor.memorycard.core.data.SelfStudyRepository
import com.valvonor.memorycard.core.model.ReviewCard

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SelfStudyDeckViewModel
    @Inject
    constructor(
        private val repository: SelfStudyRepository,
        savedStateHandle: SavedStateHandle,
    ) : ViewModel() {
      // When the argument is absent, the scope falls back to All.
      private val scope: SelfStudyScope =
          savedStateHandle.get<String>(ARG_SCOPE_KEY)?.let(SelfStudyScope::parse)
              ?: SelfStudyScope.All

      private val _ui = MutableStateFlow(SelfStudyDeckUiState())
      val ui: StateFlow<SelfStudyDeckUiState> = _ui.asStateFlow()

      // Lets repeated start calls launch the load only once.
      private var started = false
      // The day is marked active only once, on the first graded card.
      private var markedActive = false
      // The knew and forgot lists hold this round's graded cards. startRound clears them, and the
      // state's counts are their sizes.
      private val knew = mutableListOf<ReviewCard>()
      private val forgot = mutableListOf<ReviewCard>()
      // Holds the cards not yet dealt. Each deal or next result replaces it, and retrying
      // forgotten cards leaves it unchanged.
      private var rest: List<ReviewCard> = emptyList()

      fun start() {
        if (started) return
        started = true
        viewModelScope.launch {
          val deck = repository.loadDeck(scope)
          // With no deck, only the phase changes, so rest stays empty and no round starts.
          if (deck == null) {
            _ui.value = _ui.value.copy(phase = SelfStudyDeckPhase.HANDOFF_MISSING)
            return@launch
          }
          val dealt = SelfStudyRound.deal(deck)
          rest = dealt.rest
          startRound(dealt.round)
        }
      }

      fun onFlip() {
        val current = _ui.value.current ?: return
        // A card with no back text cannot be flipped.
        if (current.backText == null) return
        _ui.value = _ui.value.copy(isFlipped = !_ui.value.isFlipped)
      }

      fun onGrade(knewIt: Boolean) {
        val state = _ui.value
        // Grades outside REVIEWING are ignored, so taps after the summary are not recorded.
        if (state.phase != SelfStudyDeckPhase.REVIEWING) return
        val card = state.round.getOrNull(state.index) ?: return
        if (knewIt) knew.add(card) else forgot.add(card)
        if (!markedActive) {
          // The flag is set before the launch, so fast repeated grades start only one
          // markActiveToday call.
          markedActive = true
          viewModelScope.launch { repository.markActiveToday() }
        }
        advance()
      }

      fun onUndo() {
        // Undo is refused on the summary, so the last grade of a round cannot be undone.
        if (_ui.value.phase != SelfStudyDeckPhase.REVIEWING) return
        val prev = _ui.value.index - 1
        if (prev < 0) return
        val card = _ui.value.round[prev]
        // Every entry with this id is removed from both lists. For example, undoing at index 2
        // un-grades round[1] and shows it unflipped.
        knew.removeAll { k -> k.id == card.id }
        forgot.removeAll { f -> f.id == card.id }
        _ui.value =
            _ui.value.copy(
                index = prev,
                isFlipped = false,
                knewCount = knew.size,
                forgotCount = forgot.size,
            )
      }

      fun onRetryForgot() {
        // The list is copied first because startRound clears forgot.
        val forgotCards = forgot.toList()
        if (forgotCards.isEmpty()) return
        startRound(SelfStudyRound.deal(forgotCards).round)
      }

      fun onNextRound() {
        val dealt = SelfStudyRound.next(rest)
        // rest is updated before startRound because startRound reads rest.size for restCount.
        rest = dealt.rest
        startRound(dealt.round)
      }

      private fun advance() {
        val nextIndex = _ui.value.index + 1
        _ui.value =
            if (nextIndex >= _ui.value.round.size) {
              _ui.value.copy(
                  phase = SelfStudyDeckPhase.SUMMARY,
                  isFlipped = false,
                  knewCount = knew.size,
                  forgotCount = forgot.size,
                  restCount = rest.size,
              )
            } else {
              _ui.value.copy(
                  index = nextIndex,
                  isFlipped = false,
                  knewCount = knew.size,
                  forgotCount = forgot.size,
              )
            }
      }

      private fun startRound(cards: List<ReviewCard>) {
        knew.clear()
        forgot.clear()
        // The new state starts at index 0, unflipped, with zero counts. An empty round goes
        // straight to SUMMARY.
        _ui.value =
            SelfStudyDeckUiState(
                round = cards,
                phase = if (cards.isEmpty()) SelfStudyDeckPhase.SUMMARY else SelfStudyDeckPhase.REVIEWING,
                restCount = rest.size,
            )
      }

      companion object {
        /**
         * The saved-state key whose string value is parsed into the scope.
         */
        const val ARG_SCOPE_KEY = "scopeKey"
      }
    }
