package com.valvonor.memorycard.core.sync

/** 恢复时没有可用会话 */
class NoUsableSessionException : Exception("恢复时没有可用会话")
