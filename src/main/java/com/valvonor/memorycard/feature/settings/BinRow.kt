package com.valvonor.memorycard.feature.settings

/** 回收站列表中的一行。 */
data class BinRow(
    val id: String,
    val isSession: Boolean,
    val icon: String,
    val title: String,
    val subtitle: String,
    val daysLeft: Int,
)
