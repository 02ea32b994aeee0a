/*
 * Screen state holding the bin's rows and whether they have loaded.
 */
package com.valvonor.memorycard.feature.settings

data class RecycleBinUiState(
    val rows: List<BinRow> = emptyList(),
    val loaded: Boolean = false,
)
