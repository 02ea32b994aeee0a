package com.valvonor.memorycard.core.sync

/** 403 quota_exceeded */
open class QuotaExceededException : Exception("403 quota_exceeded")
