/*
 * Screen stages: loading, reviewing cards, round summary, or no deck.
 */
package com.valvonor.memorycard.feature.selfstudy

enum class SelfStudyDeckPhase { LOADING, REVIEWING, SUMMARY, HANDOFF_MISSING }
