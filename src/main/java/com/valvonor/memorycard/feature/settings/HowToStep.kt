package com.valvonor.memorycard.feature.settings

/** One step of the how-to-use guide. */
data class HowToStep(val emoji: String, val title: String, val detail: String)
