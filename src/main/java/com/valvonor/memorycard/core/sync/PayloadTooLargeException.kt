package com.valvonor.memorycard.core.sync

/** 413 超出大小上限，[detail] 为原因说明 */
class PayloadTooLargeException(val detail: String) : Exception("413 $detail")
