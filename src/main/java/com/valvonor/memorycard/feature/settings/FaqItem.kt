package com.valvonor.memorycard.feature.settings

/** Q&A item. */
data class FaqItem(val q: String, val a: String)
