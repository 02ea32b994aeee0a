/*
 * Enumerates the self-study picker's three phases: loading, ready and empty.
 */
package com.valvonor.memorycard.feature.selfstudy

enum class SelfStudyPickerPhase { LOADING, READY, EMPTY }
