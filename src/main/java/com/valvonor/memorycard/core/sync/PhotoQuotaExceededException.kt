package com.valvonor.memorycard.core.sync

/** 照片配额耗尽，携带本轮的同步结果 */
class PhotoQuotaExceededException(val result: SyncRoundResult) : QuotaExceededException()
