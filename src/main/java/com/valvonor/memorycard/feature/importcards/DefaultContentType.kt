/*
 * Supplies a content-type function that returns null for every line.
 */
package com.valvonor.memorycard.feature.importcards

internal val DefaultLineContentType: (String) -> Any? = { null }
