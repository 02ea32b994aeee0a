/*
 * Supplies a content-type function that returns null for every parsed card.
 */
package com.valvonor.memorycard.feature.importcards

import com.valvonor.memorycard.core.algorithm.ParsedCard

internal val DefaultCardContentType: (ParsedCard) -> Any? = { null }
