package com.valvonor.memorycard.core.update

/** 下载失败原因。 */
enum class DownloadFailure { NO_SPACE, NETWORK, CHECKSUM_MISMATCH }
