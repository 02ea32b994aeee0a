package com.valvonor.memorycard.core.update

/** 下载失败原因——[NO_SPACE] 由本地空间预检产生，不发起网络请求。 */
enum class DownloadFailure { NO_SPACE, NETWORK, CHECKSUM_MISMATCH }
