package com.valvonor.memorycard.core.algorithm

/** 导入解析出的一对：提示与收获。 */
data class ParsedCard(val prompt: String, val gain: String)
