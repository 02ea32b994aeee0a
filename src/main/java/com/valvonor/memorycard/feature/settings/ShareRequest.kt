/*
 * Pairs a content URI, kept as a string, with a file name.
 */
package com.valvonor.memorycard.feature.settings

data class ShareRequest(
    val contentUri: String,
    val fileName: String,
)
